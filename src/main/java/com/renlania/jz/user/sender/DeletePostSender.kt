/*
 * Deletes one post by passing the id straight into deletePostById as an argument, not through the
 * map or body.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class DeletePostSender(private val id: String) : BaseSender<Any>() {
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().deletePostById(
                id
        )
    }

}
