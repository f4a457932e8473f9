/*
 * Updates a post's status by putting the owns value and postId in the map and sending body through
 * updateDynamicStatus.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class UpdateStatusSender(private val owns: Int, val postId: String) : BaseSender<Any>() {

    override fun initparameter() {
        map["owns"] = owns
        map["postId"] = postId
        observable = RetrofitUtil.getInstance().initRetrofit().updateDynamicStatus(body)
    }

}
