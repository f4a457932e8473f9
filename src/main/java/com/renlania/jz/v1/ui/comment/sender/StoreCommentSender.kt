/*
 * Builds a paged request for a store's comment list. initparameter turns a tab label into a type
 * code, puts it with the paging fields and storeId into the map, and sets observable.
 */
package com.renlania.jz.v1.ui.comment.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.ui.comment.entity.StoreCommentEntity

class StoreCommentSender(private var label: String = "1", val pageNo: Int = 1, val storeId: String) :
    BaseSender<StoreCommentEntity>() {
    override fun initparameter() {
        /**
        获取评论类型 1=全部 2=最新 3=好评
         */
        label = when (label) {
            "最新" -> "2"
            "好评" -> "3"
            "全部" -> "1"
            else -> label
        }
        map.put("labels", label)
        map.put("pageNo", pageNo)
        // Page size is fixed at 20, and pageNo comes from the caller.
        map.put("pageSize", 20)
        map.put("storeId", storeId)
        observable = RetrofitUtil.getInstance().initRetrofit().getStoreCommentList(body);
    }
}
