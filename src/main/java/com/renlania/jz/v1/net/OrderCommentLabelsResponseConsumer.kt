/*
 * Routes a BaseResponse of OrderCommentBean to the listener and invokes exactly one callback,
 * chosen by its code.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.OrderCommentBean

import io.reactivex.functions.Consumer

/**
 * @Description:  订单评价标签
 */
internal class OrderCommentLabelsResponseConsumer(private val listener: OnResponseListener<OrderCommentBean>) : Consumer<BaseResponse<OrderCommentBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<OrderCommentBean>) {
        // Code 0 passes data and msg to onSuccess; any other value, for example -1 or 700, sends
        // only msg to onError.
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }

}
