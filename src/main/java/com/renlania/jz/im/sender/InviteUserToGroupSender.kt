/*
 * Invites the users in idList to the group roomNo.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class InviteUserToGroupSender(val roomNo: String, private val idList: ArrayList<String>) :
    BaseSender<Any>() {

    override fun initparameter() {
        val idsBuilder = StringBuilder()
        for (id in idList) {
            idsBuilder.append(",")
            idsBuilder.append(id)
        }
        map["roomNo"] = roomNo
        // Each id was prefixed with a comma, so dropping the first character turns [a, b] into
        // "a,b". idList must be non-empty, because substring(1, 0) throws on an empty builder.
        map["userIds"] = idsBuilder.substring(1, idsBuilder.length)
        observable = RetrofitUtil.getInstance().initRetrofit().inviteUserToGroup(body)
    }
}
