package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 收藏店铺
 */
class CollectionSender(private val storeId: String?) : BaseSender<Any>() {
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().collectionStore(storeId)
    }
}
