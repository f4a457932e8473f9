/*
 * Dispatches a BaseResponse of OrderDrinkBean by code in a when expression, so each response
 * triggers one callback.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.OrderDrinkBean

import io.reactivex.functions.Consumer

internal class OrderDrinksResponseConsumer(private val listener: OnResponseListener<OrderDrinkBean>) : Consumer<BaseResponse<OrderDrinkBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<OrderDrinkBean>) {
        when (response.code) {
            0 -> listener.onSuccess(response.data, response.msg)
            // Code 700 calls onTokenRefresh with no msg or data; every code other than 0 and 700
            // falls through to onError.
            700 -> listener.onTokenRefresh()
            else -> listener.onError(response.msg)
        }
    }

}
