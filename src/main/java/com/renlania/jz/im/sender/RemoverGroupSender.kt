/*
 * Builds a removerGroup request from a room number and a list of user ids joined into one
 * comma-separated string.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class RemoverGroupSender(val roomNo: String, private val idList: ArrayList<String>) : BaseSender<Any>() {
    override fun initparameter() {
        // Comma-separated ids; the leading comma is dropped below
        val builder = StringBuilder()
        for (id in idList) {
            builder.append(",")
            builder.append(id)
        }
        map["roomNo"] = roomNo
        // Needs at least one id: ["a","b"] becomes ",a,b" and then "a,b", but an empty list makes
        // substring(1, 0) throw.
        map["userIds"] = builder.substring(1, builder.length).toString()
        observable = RetrofitUtil.getInstance().initRetrofit().removerGroup(body)
    }
}
