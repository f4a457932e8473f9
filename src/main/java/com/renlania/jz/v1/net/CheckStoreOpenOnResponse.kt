/*
 * Delivers a StoreOpenBean response to the listener. Code 0 passes data and msg to onSuccess. Any
 * other code passes only msg to onError, so the listener gets no data when the call fails.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.StoreOpenBean
import io.reactivex.functions.Consumer

class CheckStoreOpenOnResponse(private val listener: OnResponseListener<StoreOpenBean>) : Consumer<BaseResponse<StoreOpenBean>> {
    override fun accept(response: BaseResponse<StoreOpenBean>) {
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }
}
