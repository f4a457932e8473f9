/*
 * Requests the appAppraiseLimit result for a store id and always sends labels "1".
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.Comment
import com.renlania.jz.httpUtils.http.RetrofitUtil

class AppraiseLimitSender : BaseSender<Comment> {
    var id: String? = null

    constructor(id: String?) {
        this.id = id
        initparameter()
    }

    /**
     * Puts pageNo 1 and the given pageSize before initparameter adds storeId and labels; the
     * one-argument constructor sends no paging fields.
     */
    constructor(id: String?, pageSize: Int?) {
        this.id = id
        map.put("pageNo", "1")
        map.put("pageSize", pageSize)
        initparameter()
    }

    override fun initparameter() {
        map.put("storeId", id)
        map.put("labels", "1")
        observable = RetrofitUtil.getInstance().initRetrofit().appAppraiseLimit(body)
    }
}
