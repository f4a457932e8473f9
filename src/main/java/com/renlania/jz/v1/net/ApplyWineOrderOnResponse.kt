/*
 * The checks are in reverse order but the outcome is the usual one. A nonzero code sends msg to
 * onError, and code 0 sends data and msg to onSuccess.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import io.reactivex.functions.Consumer

class ApplyWineOrderOnResponse(private val listener: OnResponseListener<Any>) : Consumer<BaseResponse<Any>> {
    override fun accept(response: BaseResponse<Any>) {
        if (response.code != 0) {
            listener.onError(response.msg)
        } else {
            listener.onSuccess(response.data, response.msg)
        }
    }
}
