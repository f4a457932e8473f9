/*
 * Requests one page of a group's users by roomNo, setting isHideShowFailMsg to true first.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.AllGroupUserEntity

/**
 * pageNo defaults to 1 and pageSize to Integer.MAX_VALUE. Because roomNo has no default and comes
 * last, callers who rely on the defaults must pass roomNo by name.
 */
class GetAllGroupUserSender(
    var pageNo: Int = 1,
    var pageSize: Int = Integer.MAX_VALUE,
    val roomNo: String
) :
    BaseSender<AllGroupUserEntity>() {

    override fun initparameter() {
        isHideShowFailMsg = true
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        map["roomNo"] = roomNo
        observable = RetrofitUtil.getInstance().initRetrofit().getAllGroupUser(body)
    }
}
