/*
 * Builds a like request for a comment under an appraise. The two ids are put into the map in init,
 * at construction, so initparameter only sets observable.
 */
package com.renlania.jz.v1.ui.comment.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class StoreCommentLikeSender(appraiseCommentId: String,
                             appraiseCommentUserId: String) : BaseSender<Any>() {
    init {
        // Turns off the dialog for this request.
        isUseDialog = false;
        map.put("appraiseCommentId", appraiseCommentId)
        map.put("appraiseCommentUserId", appraiseCommentUserId)
    }
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().storeCommentLikeSender(body);
    }
}
