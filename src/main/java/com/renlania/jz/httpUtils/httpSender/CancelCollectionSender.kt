package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 取消收藏店铺
 */
class CancelCollectionSender(private val storeId: String?) : BaseSender<Any>() {
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().cancelCollection(storeId)
    }
}
