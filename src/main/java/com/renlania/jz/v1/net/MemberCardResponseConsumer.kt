/*
 * Sends a BaseResponse of MemberCardBean to one of three listener callbacks, chosen by its code.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.MemberCardBean

import io.reactivex.functions.Consumer

/**
 * @Description: 会员卡信息
 */
internal class MemberCardResponseConsumer(private val listener: OnResponseListener<MemberCardBean>) : Consumer<BaseResponse<MemberCardBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<MemberCardBean>) {
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else if (response.code == 700) {
            listener.onTokenRefresh()
        } else {
            listener.onError(response.msg)
        }
    }
}
