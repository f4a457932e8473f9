/*
 * Dispatches a BaseResponse of DynamicListBean to the listener, calling exactly one callback for
 * each response it accepts.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.DynamicListBean

import io.reactivex.functions.Consumer

/**
 * @Description: 动态列表
 */
internal class DynamicListResponseConsumer(private val listener: OnResponseListener<DynamicListBean>) : Consumer<BaseResponse<DynamicListBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<DynamicListBean>) {
        // Any nonzero code, negative ones included, goes to onError with msg only, and the data is
        // not passed on; only code 0 reaches onSuccess.
        if (response.code != 0) {
            listener.onError(response.msg)
        } else {
            listener.onSuccess(response.data, response.msg)
        }
    }

}
