/*
 * Routes a BaseResponse of RentCarTypeBean to the listener by its code, invoking exactly one
 * callback.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.RentCarTypeBean

import io.reactivex.functions.Consumer

internal class RentCarTypeResponseConsumer(private val listener: OnResponseListener<RentCarTypeBean>) : Consumer<BaseResponse<RentCarTypeBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<RentCarTypeBean>) {
        // Only code 0 reaches onSuccess with data and msg; every other code, 700 included, sends
        // msg alone to onError.
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }

}
