/*
 * Routes a BaseResponse of RentCarCityResp to the listener by its code, invoking exactly one
 * callback.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.RentCarCityResp

import io.reactivex.functions.Consumer

internal class RentCarCityListResponseConsumer(private val listener: OnResponseListener<RentCarCityResp>) : Consumer<BaseResponse<RentCarCityResp>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<RentCarCityResp>) {
        // Only code 0 reaches onSuccess with data and msg; every other code, 700 included, sends
        // msg alone to onError.
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }

}
