/*
 * Sends a BaseResponse to the listener according to its code: 0 passes data and msg to onSuccess,
 * 700 calls onTokenRefresh, and any other code passes msg to onError.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse

import io.reactivex.functions.Consumer

class LocationUpdateResponseConsumer<T>(private val listener: OnResponseListener<Any?>) : Consumer<BaseResponse<Any?>> {

    override fun accept(response: BaseResponse<Any?>) {
        when(response.code){
            // 接口正常返回
            0 -> listener.onSuccess(response.data, response.msg)
            // 刷新Token
            700 -> listener.onTokenRefresh()
            // 接口返回错误
            else -> listener.onError(response.msg)
        }
    }

}
