/*
 * Success consumer for the search-result request. It unwraps a BaseResponse and calls onSuccess
 * with data and msg only when the code is 0.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.SearchResBean

import io.reactivex.functions.Consumer

class GetSearchResultResponse(listener: OnResponseListener<SearchResBean>) : Consumer<BaseResponse<SearchResBean>>{
    private var listener: OnResponseListener<SearchResBean>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<SearchResBean>) {
        // A nonzero code ends here with no listener call, so neither onSuccess nor onError fires
        // for it.
        if (response.code == 0){
            listener?.onSuccess(response.data, response.msg)
        }
    }
}
