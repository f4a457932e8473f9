/*
 * Result consumer for the store-area request, with a three-way split on the code. For example, 0
 * calls onSuccess(data, msg), 700 calls onTokenRefresh with no message, and 3 calls onError(msg).
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.StoreAreaBean

import io.reactivex.functions.Consumer

class GetStoreAreaInfoResponse(listener: OnResponseListener<StoreAreaBean>) : Consumer<BaseResponse<StoreAreaBean>>{
    private var listener: OnResponseListener<StoreAreaBean>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<StoreAreaBean>) {
        when (response.code) {
            0 -> listener?.onSuccess(response.data, response.msg)
            700 -> listener?.onTokenRefresh()
            else -> listener?.onError(response.msg)
        }
    }
}
