/*
 * Routes a BaseResponse of FindDynamicState to the listener. Code 0 calls onSuccess with data and
 * msg; any nonzero code, for example 1 or 700, calls onError with msg alone and drops data.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.bean.FindDynamicState
import com.renlania.jz.v1.base.BaseResponse

import io.reactivex.functions.Consumer

internal class DynamicFindResponseConsumer(private val listener: OnResponseListener<FindDynamicState>) : Consumer<BaseResponse<FindDynamicState>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<FindDynamicState>) {
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }
}
