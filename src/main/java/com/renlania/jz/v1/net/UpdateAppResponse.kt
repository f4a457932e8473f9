/*
 * Result consumer for the app-update request: it unwraps a BaseResponse of UpdateAppResp and calls
 * onSuccess(data, msg) on code 0.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.UpdateAppResp

import io.reactivex.functions.Consumer

class UpdateAppResponse(listener: OnResponseListener<UpdateAppResp>) : Consumer<BaseResponse<UpdateAppResp>>{
    private var listener: OnResponseListener<UpdateAppResp>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<UpdateAppResp>) {
        if (response.code == 0) {
            listener?.onSuccess(response.data, response.msg)
        } else {
            listener?.onError(response.msg)
        }
    }
}
