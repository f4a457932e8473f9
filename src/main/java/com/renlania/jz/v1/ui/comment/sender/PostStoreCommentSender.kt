/*
 * Builds a request that posts a comment for a store appraise. initparameter puts appraiseId,
 * master and comment into the inherited map, then sets observable from postStoreComment(body).
 */
package com.renlania.jz.v1.ui.comment.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class PostStoreCommentSender(val appraiseId: String,
                             val master: String,
                             val comment: String) : BaseSender<Any>() {
    override fun initparameter() {
        map.put("appraiseId", appraiseId)
        map.put("master", master)
        map.put("comment", comment)

        // The three map entries are put before observable is assigned, so all of them are in place
        // when the call is set up.
        observable = RetrofitUtil.getInstance().initRetrofit().postStoreComment(body);
    }
}
