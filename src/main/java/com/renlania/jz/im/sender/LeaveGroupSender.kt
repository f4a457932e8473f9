/*
 * Builds a leaveGroup request whose only parameter is the room number; BaseSender is typed to
 * GroupInfoEntity for this call.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.GroupInfoEntity

class LeaveGroupSender(val roomNo: String) : BaseSender<GroupInfoEntity>() {
    override fun initparameter() {
        map["roomNo"] = roomNo
        observable = RetrofitUtil.getInstance().initRetrofit().leaveGroup(body)
    }
}
