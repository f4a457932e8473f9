/*
 * Requests one page of messages filtered by msgStatus, which is taken from the constructor's type,
 * with the page size fixed at 20. setPageNo lets a caller overwrite the page number that is sent.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.RecommendMessageEntity

class GetAllMessageSender(val type: Int, val pageNo: Int) :
    BaseSender<RecommendMessageEntity>() {

    override fun initparameter() {
        map["msgStatus"] = type
        map["pageNo"] = pageNo
        map["pageSize"] = 20
        observable = RetrofitUtil.getInstance().initRetrofit().getAllMessage(body)
    }

    // Updates only the request parameter; the pageNo property keeps its initial value
    fun setPageNo(num: Int) {
        map["pageNo"] = num
    }
}
