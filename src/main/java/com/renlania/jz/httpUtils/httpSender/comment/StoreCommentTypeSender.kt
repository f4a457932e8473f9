/*
 * Puts the store id into map under storeId, then assigns observable the comment-type call, built
 * from getBody() after that entry is set.
 */
package com.renlania.jz.httpUtils.httpSender.comment

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class StoreCommentTypeSender(private val store_id: String) : BaseSender<String>() {
    override fun initparameter() {
        map["storeId"] = store_id
        observable = RetrofitUtil.getInstance().initRetrofit().getCommentType(getBody())
    }
}
