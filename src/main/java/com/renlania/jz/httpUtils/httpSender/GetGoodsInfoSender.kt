/*
 * Fetches one store's goods detail, passing storeId and goodsId directly as call arguments rather
 * than through map. The constructor builds the request at once.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.StoreGoodsDetail
import com.renlania.jz.httpUtils.http.RetrofitUtil

class GetGoodsInfoSender(var storeId: String?, var goodsId: String?) : BaseSender<StoreGoodsDetail>() {
    var id:String?=null
    init {
        this.id = id
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().storeGoodsDetail(storeId, goodsId)
    }
}
