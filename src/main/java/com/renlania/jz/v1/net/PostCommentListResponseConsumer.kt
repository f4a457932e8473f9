/*
 * Dispatches a BaseResponse of PostCommentListBean to the listener, calling exactly one callback
 * for each response.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.PostCommentListBean

import io.reactivex.functions.Consumer

/**
 * @Description:  获取评论列表
 */
internal class PostCommentListResponseConsumer(private val listener: OnResponseListener<PostCommentListBean>) : Consumer<BaseResponse<PostCommentListBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<PostCommentListBean>) {
        // Any nonzero code goes to onError with msg only, and data is dropped; only code 0 reaches
        // onSuccess with both values.
        if (response.code != 0) {
            listener.onError(response.msg)
        } else {
            listener.onSuccess(response.data, response.msg)
        }
    }

}
