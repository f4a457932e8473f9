/*
 * Result consumer for the dynamic-topic search. It checks for a nonzero code first, but the
 * outcome matches the other two-way consumers: nonzero gives onError(msg), and 0 gives
 * onSuccess(data, msg).
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.DynamicTopicSearchBean

import io.reactivex.functions.Consumer

class SearchDynamicTopicResponse(listener: OnResponseListener<DynamicTopicSearchBean>) : Consumer<BaseResponse<DynamicTopicSearchBean>>{
    private var listener: OnResponseListener<DynamicTopicSearchBean>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<DynamicTopicSearchBean>) {
        // Code 700 gets no special handling and lands in onError.
        if (response.code != 0) {
            listener?.onError(response.msg)
        } else {
            listener?.onSuccess(response.data, response.msg)
        }
    }
}
