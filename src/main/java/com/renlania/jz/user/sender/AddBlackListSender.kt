/*
 * Blocks a user by storing the given id under blackUserId in the inherited map and sending body
 * through blackList.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class AddBlackListSender(private val userId: String) : BaseSender<Any>() {
    override fun initparameter() {
        map.put("blackUserId",userId)
        observable = RetrofitUtil.getInstance().initRetrofit().blackList(body)
    }
}
