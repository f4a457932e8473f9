/*
 * Routes a BaseResponse of PriseOffLineBean to the listener by its code, invoking exactly one
 * callback.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.PriseOffLineBean

import io.reactivex.functions.Consumer

internal class PriseOffListResponseConsumer(private val listener: OnResponseListener<PriseOffLineBean>) : Consumer<BaseResponse<PriseOffLineBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<PriseOffLineBean>) {
        // Any nonzero code, 700 included, sends only msg to onError; only code 0 reaches onSuccess
        // with data and msg.
        if (response.code != 0) {
            listener.onError(response.msg)
        } else {
            listener.onSuccess(response.data, response.msg)
        }
    }

}
