/*
 * Result consumer for the take-seat info request. Code 0 gives onSuccess(data, msg), and every
 * other code, 700 included, gives onError(msg).
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.TakeSeatListBean

import io.reactivex.functions.Consumer

class GetTakeSeatInfoResponse(listener: OnResponseListener<TakeSeatListBean>) : Consumer<BaseResponse<TakeSeatListBean>>{
    private var listener: OnResponseListener<TakeSeatListBean>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<TakeSeatListBean>) {
        if (response.code == 0) {
            listener?.onSuccess(response.data, response.msg)
        } else {
            listener?.onError(response.msg)
        }
    }
}
