/*
 * Delivers a CreateOrder response. A nonzero code sends msg to onError, and code 0 sends data and
 * msg to onSuccess. Unlike the create-and-sign chain, nothing is stored here.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.bean.CreateOrder
import com.renlania.jz.v1.base.BaseResponse
import io.reactivex.functions.Consumer

class CreateOrderStep1OnResponse(private val listener: OnResponseListener<CreateOrder>) : Consumer<BaseResponse<CreateOrder>> {
    override fun accept(response: BaseResponse<CreateOrder>) {
        if (response.code != 0) {
            listener.onError(response.msg)
        } else{
            listener.onSuccess(response.data, response.msg)
        }
    }
}
