/*
 * Sets up a like on a post comment: the comment id and its author's id go into map with no dialog,
 * and initparameter binds observable to postCommentLikeSender with body.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class PostCommentLikeSender(postCommentId: String, postCommentUserId:String) : BaseSender<Any>() {
    init {
        isUseDialog = false
        map["postCommentId"] = postCommentId
        map["postCommentUserId"] = postCommentUserId
    }
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().postCommentLikeSender(body)
    }
}
