/*
 * Loads another user's homepage by userId, which goes into map and is also passed directly to the
 * call. The constructor builds the request.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.OtherHomepageBean
import com.renlania.jz.httpUtils.http.RetrofitUtil

class GetOtherUserSender(var userId: String) : BaseSender<OtherHomepageBean>() {
    init {
        map["userId"] = userId
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().getOtherUserSender(userId)
    }

}
