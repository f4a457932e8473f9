/*
 * Result consumer for the take-seat order. Code 0 gives onSuccess(data, msg), and any other code
 * gives onError(msg), so exactly one callback runs per response.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse

import io.reactivex.functions.Consumer

class TakeSeatOrderResponse(listener: OnResponseListener<String>) : Consumer<BaseResponse<String>>{
    private var listener: OnResponseListener<String>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<String>) {
        if (response.code == 0) {
            listener?.onSuccess(response.data, response.msg)
        } else {
            listener?.onError(response.msg)
        }
    }
}
