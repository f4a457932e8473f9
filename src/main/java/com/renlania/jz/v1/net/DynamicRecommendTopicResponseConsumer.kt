/*
 * Dispatches a BaseResponse of DynamicRecommendTopicBean to the listener by code, invoking exactly
 * one callback.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.DynamicRecommendTopicBean

import io.reactivex.functions.Consumer

internal class DynamicRecommendTopicResponseConsumer(private val listener: OnResponseListener<DynamicRecommendTopicBean>) : Consumer<BaseResponse<DynamicRecommendTopicBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<DynamicRecommendTopicBean>) {
        // A code such as 1 or 700 lands here, so onError receives only msg and data is dropped;
        // code 0 alone reaches onSuccess with both.
        if (response.code != 0) {
            listener.onError(response.msg)
        } else {
            listener.onSuccess(response.data, response.msg)
        }
    }

}
