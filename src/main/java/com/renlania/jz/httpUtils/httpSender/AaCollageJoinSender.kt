/*
 * Sends a request to join an AA collage: the init block fills map with the store, seat and date
 * values and then calls initparameter, which only sets the participation observable from body.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class AaCollageJoinSender(
    roomNo: String = "",
    storeIdAndSeatCode:String,
    storeLocation:Int,
    presetDate:String = ""
) :
    BaseSender<Any>() {
    init {
        isHideShowFailMsg = true
        map.put("storeLocation",storeLocation)
        map.put("roomNo",roomNo)
        map.put("presetDate",presetDate)
        map.put("storeIdAndSeatCode",storeIdAndSeatCode)
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().participation(body)
    }
}
