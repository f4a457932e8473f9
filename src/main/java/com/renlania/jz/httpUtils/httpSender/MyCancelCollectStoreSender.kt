package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 我的收藏里取消收藏店铺
 */
class MyCancelCollectStoreSender(private val storeId: String?) : BaseSender<String>() {
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().myCancelCollectStore(storeId)
    }
}
