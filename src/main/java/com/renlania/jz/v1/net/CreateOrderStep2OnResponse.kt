/*
 * Delivers a string response. Any nonzero code sends msg to onError, and code 0 sends data and msg
 * to onSuccess.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import io.reactivex.functions.Consumer

class CreateOrderStep2OnResponse(private val listener: OnResponseListener<String>) : Consumer<BaseResponse<String>> {
    override fun accept(response: BaseResponse<String>) {
        if (response.code != 0) {
            listener.onError(response.msg)
        } else {
            listener.onSuccess(response.data, response.msg)
        }
    }
}
