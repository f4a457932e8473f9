/*
 * Requests the goods for a seat, putting the store and seat details in map before the
 * aaCollageGoods observable is built from body.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.AaCollageGoodsList
import com.renlania.jz.httpUtils.http.RetrofitUtil

class AaCollageGoodsSender(
    val storeType: Int,
    val seatCode: String?,
    val storeId: String?,
    val presetDate: String
) :
    BaseSender<AaCollageGoodsList>() {
    override fun initparameter() {
        // Joined as "storeId,seatCode"; a null part turns into the text "null".
        map.put("storeIdAndSeatCode",storeId + "," + seatCode)
        map.put("roomNo",seatCode)
        map.put("storeLocation",storeType)
        map.put("presetDate",presetDate)
        observable = RetrofitUtil.getInstance().initRetrofit().aaCollageGoods(body)
    }
}
