/*
 * Sends a like for a post: the post id and the post author's id go into map, and initparameter
 * runs straight away to bind observable to commentLikeSender with body.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class PostLikeSender(postId:String,postUserId:String) : BaseSender<Any>() {
    init {
        isUseDialog = false
        map["postId"] = postId
        map["postUserId"] = postUserId
        initparameter()
    }
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().commentLikeSender(body)
    }
}
