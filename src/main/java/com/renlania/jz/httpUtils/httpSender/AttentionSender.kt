/*
 * Sends the attention request for targetId with isUseDialog turned off, and builds the observable
 * as soon as the object is constructed.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class AttentionSender(var targetId: String) : BaseSender<Any>() {
    init {
        isUseDialog = false
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().attentionSender(targetId)

    }
}
