/*
 * Routes a BaseResponse of RentCarChooseCarBean to the listener and fires exactly one callback,
 * chosen by its code.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.RentCarChooseCarBean

import io.reactivex.functions.Consumer

internal class RentCarChooseListResponseConsumer(private val listener: OnResponseListener<RentCarChooseCarBean>) : Consumer<BaseResponse<RentCarChooseCarBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<RentCarChooseCarBean>) {
        // Code 0 passes data and msg to onSuccess; any other code, for example 1 or 700, sends
        // only msg to onError.
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }

}
