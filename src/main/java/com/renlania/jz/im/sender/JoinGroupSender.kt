/*
 * Joins the group with the given roomNo, which is put in map before joinGroup is called. The
 * sender is parameterized with GroupInfoEntity.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.GroupInfoEntity

class JoinGroupSender(val roomNo: String) : BaseSender<GroupInfoEntity>() {

    override fun initparameter() {
        map["roomNo"] = roomNo
        observable = RetrofitUtil.getInstance().initRetrofit().joinGroup(body)
    }
}
