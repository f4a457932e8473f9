/*
 * Result consumer for the store-sort request, splitting on the code. For example, 0 calls
 * onSuccess(data, msg), 700 calls onTokenRefresh instead of onError, and 9 calls onError(msg).
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.StoreSortBean

import io.reactivex.functions.Consumer

class GetStoreSortInfoResponse(listener: OnResponseListener<StoreSortBean>) : Consumer<BaseResponse<StoreSortBean>>{
    private var listener: OnResponseListener<StoreSortBean>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<StoreSortBean>) {
        when (response.code) {
            0 -> listener?.onSuccess(response.data, response.msg)
            700 -> listener?.onTokenRefresh()
            else -> listener?.onError(response.msg)
        }
    }
}
