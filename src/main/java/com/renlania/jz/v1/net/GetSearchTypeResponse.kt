/*
 * Success consumer for the search-type request. When the code is 0 it forwards data and msg to
 * onSuccess.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.SearchTypeResBean

import io.reactivex.functions.Consumer

class GetSearchTypeResponse(listener: OnResponseListener<SearchTypeResBean>) : Consumer<BaseResponse<SearchTypeResBean>>{
    private var listener: OnResponseListener<SearchTypeResBean>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<SearchTypeResBean>) {
            // Any other code is dropped silently: the listener gets no callback at all, not even
            // onError.
            if (response.code == 0) {
                listener?.onSuccess(response.data, response.msg)
            }
    }
}
