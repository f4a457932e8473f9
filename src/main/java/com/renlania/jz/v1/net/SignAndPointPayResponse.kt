/*
 * Result consumer for the sign-and-pay request. It holds the ContinuePayReq alongside the
 * listener, logs each response tagged with that request's payWay, and then calls onSuccess(data,
 * msg) for code 0 or onError(msg) otherwise.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.req.ContinuePayReq
import com.renlania.jz.v1.utils.Log

import io.reactivex.functions.Consumer

class SignAndPointPayResponse(paySignReq: ContinuePayReq, listener: OnResponseListener<String>) : Consumer<BaseResponse<String>>{
    /**
     * Used only to put payWay into the log line; accept never sends it to the listener.
     */
    private var paySignReq: ContinuePayReq? = null
    private var listener: OnResponseListener<String>? = null

    init {
        this.paySignReq = paySignReq
        this.listener = listener
    }

    override fun accept(response: BaseResponse<String>) {
        // The log runs before the branch, so every response is written out whatever its code.
        Log.e("===="+"http"+paySignReq?.payWay+"=====>"+response)
        if (response.code == 0) {
            listener?.onSuccess(response.data, response.msg)
        } else {
            listener?.onError(response.msg)
        }
    }
}
