/*
 * Routes a BaseResponse of RentCarHomeRespBean to the listener by its code, invoking exactly one
 * callback.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.RentCarHomeRespBean

import io.reactivex.functions.Consumer

internal class RentCarHomeInfoResponseConsumer(private val listener: OnResponseListener<RentCarHomeRespBean>) : Consumer<BaseResponse<RentCarHomeRespBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<RentCarHomeRespBean>) {
        // Only code 0 reaches onSuccess with data and msg; any other code, 700 included, sends msg
        // alone to onError.
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }

}
