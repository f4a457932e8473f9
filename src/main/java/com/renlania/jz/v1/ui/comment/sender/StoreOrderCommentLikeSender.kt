/*
 * Builds a like request for an order appraise. Both ids go into the map in init, with the dialog
 * turned off, and initparameter only sets observable.
 */
package com.renlania.jz.v1.ui.comment.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class StoreOrderCommentLikeSender(appraiseId: String,
                                  appraiseUserId: String) : BaseSender<Any>() {
    init {
        isUseDialog = false;
        map.put("appraiseId", appraiseId)
        map.put("appraiseUserId", appraiseUserId)
    }
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().storeOrderCommentLikeSender(body);
    }
}
