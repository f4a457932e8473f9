/*
 * Requests the member list of a collage seat, keyed by storeLocation, presetDate, roomNo and a
 * combined "storeId,seatRoomNo" value, then builds the aaCollageMember observable from body.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.UsersDTOS
import com.renlania.jz.httpUtils.http.RetrofitUtil

class AaCollageMemberSender(val storeType:Int,val storeId: String,private val seatRoomNo: String,val presetDate:String) :
    BaseSender<List<UsersDTOS>>() {
    override fun initparameter() {
        map.put("storeLocation",storeType)
        map.put("presetDate",presetDate)
        map.put("roomNo",seatRoomNo)
        map.put("storeIdAndSeatCode",storeId + "," + seatRoomNo)
        observable = RetrofitUtil.getInstance().initRetrofit().aaCollageMember(body)
    }
}
