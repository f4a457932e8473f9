/*
 * Result consumer for the store-filter request, splitting on the code. For example, 0 calls
 * onSuccess(data, msg), 700 calls onTokenRefresh instead of onError, and 12 calls onError(msg).
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.StoreFilterBean

import io.reactivex.functions.Consumer

class GetStoreFilterInfoResponse(listener: OnResponseListener<StoreFilterBean>) : Consumer<BaseResponse<StoreFilterBean>>{
    private var listener: OnResponseListener<StoreFilterBean>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<StoreFilterBean>) {
        when (response.code) {
            0 -> listener?.onSuccess(response.data, response.msg)
            700 -> listener?.onTokenRefresh()
            else -> listener?.onError(response.msg)
        }
    }
}
