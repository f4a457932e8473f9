/*
 * Result consumer for the store-list request, splitting on the code. For example, 0 calls
 * onSuccess(data, msg), 700 calls onTokenRefresh without a message, and 2 calls onError(msg).
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.StoreListBean

import io.reactivex.functions.Consumer

class GetStoreListInfoResponse(listener: OnResponseListener<StoreListBean>) : Consumer<BaseResponse<StoreListBean>>{
    private var listener: OnResponseListener<StoreListBean>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<StoreListBean>) {
        when (response.code) {
            0 -> listener?.onSuccess(response.data, response.msg)
            700 -> listener?.onTokenRefresh()
            else -> listener?.onError(response.msg)
        }
    }
}
