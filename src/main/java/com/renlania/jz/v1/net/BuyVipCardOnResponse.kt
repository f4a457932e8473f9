/*
 * Sends a string response to the listener. Code 0 passes data and msg to onSuccess. Every other
 * code passes only msg to onError.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import io.reactivex.functions.Consumer

class BuyVipCardOnResponse(private val listener: OnResponseListener<String>) : Consumer<BaseResponse<String>> {
    override fun accept(response: BaseResponse<String>) {
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }
}
