/*
 * Sends the given ids under the key ids to deleteByIds, shows a dialog, and builds the request in
 * the constructor.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class DeleteByIdsSender(var ids: String?) : BaseSender<Any>() {
    init {
        isUseDialog = true
        map["ids"] = ids
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().deleteByIds(body)
    }
}
