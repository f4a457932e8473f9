package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 取消排队
 */
class CancelLySender(private val id: String?) : BaseSender<Any>() {
    init {
        isUseDialog = true
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().cancelLy(id)
    }
}
