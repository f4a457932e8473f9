package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 清空购物车
 */
class CartEmptySender(private val storeId: String?) : BaseSender<Any>() {
    init {
        isUseDialog = true
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().cartEempty(storeId)
    }
}
