/*
 * Dispatches a BaseResponse of PostDetailBean by code in a when expression, so each response
 * triggers exactly one listener callback. Code 0 passes data and msg to onSuccess, while code 700
 * passes nothing at all to onTokenRefresh.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.PostDetailBean

import io.reactivex.functions.Consumer

/**
 * @Description:  帖子详情
 */
internal class PostDetailResponseConsumer(private val listener: OnResponseListener<PostDetailBean>) : Consumer<BaseResponse<PostDetailBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<PostDetailBean>) {
        when (response.code) {
            0 -> listener.onSuccess(response.data, response.msg)
            // Code 700 triggers onTokenRefresh only; other codes go to onError.
            700 -> {
                listener.onTokenRefresh()
            }
            else -> listener.onError(response.msg)
        }
    }

}
