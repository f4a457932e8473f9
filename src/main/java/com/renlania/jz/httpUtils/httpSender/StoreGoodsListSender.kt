/*
 * Loads a store's goods list; storeId and ktvRoomId go straight into the call rather than through
 * map.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.StoreGoods
import com.renlania.jz.httpUtils.http.RetrofitUtil

class StoreGoodsListSender(val storeId: String?, private val ktvRoomId :String="", private val refreshCode:Int=0) : BaseSender<StoreGoods>() {

    override fun initparameter() {
        isHideShowFailMsg = true
        // A positive refreshCode, e.g. 3, calls storeGoodsList with that code; the default 0 or
        // any negative value calls storeGoodsListRefresh without it.
        observable = if (refreshCode>0) RetrofitUtil.getInstance().initRetrofit().storeGoodsList(storeId,ktvRoomId,refreshCode) else RetrofitUtil.getInstance().initRetrofit().storeGoodsListRefresh(storeId,ktvRoomId)
    }

}
