/*
 * Creates a group from a list of user ids, which are sent as one comma-joined userIds string.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.bean.CreateGroupEntity
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class CreateGroupSender(val ids: ArrayList<String>) : BaseSender<CreateGroupEntity>() {

    override fun initparameter() {
        val stringBuilder = StringBuilder()
        // On an empty list, neither userIds nor observable is set.
        if (ids.size > 0) {
            for (id in ids) {
                stringBuilder.append(",")
                stringBuilder.append(id)
            }
            // Each id was prefixed with a comma, so substring(1) drops only the first one. For
            // example, [a, b] builds ",a,b" and sends "a,b".
            map["userIds"] = stringBuilder.substring(1)
            observable = RetrofitUtil.getInstance().initRetrofit().createGroup(body)
        }
    }
}
