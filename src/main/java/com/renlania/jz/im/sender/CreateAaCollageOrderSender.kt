/*
 * Builds the request that creates an order for a room by putting fixed and caller-given fields in
 * map, then assigning the createOrder call to observable.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class CreateAaCollageOrderSender(
    private val roomNo: String,
    private val isKTV: Boolean,
    private val isSelection: Int,
    private val presetDate: String,
    private val storeId: String,
    private val ktvRoomId: String,
    private val period: String,
    private val seatCode: String,
    private val storeScene: Int
) : BaseSender<Any>() {
    override fun initparameter() {
        map["orderType"] = 1
        map["isSelection"] = isSelection
        map["presetDate"] = presetDate
        map["storeId"] = storeId
        map["orderSource"] = 0
        map["roomNo"] = roomNo
        // Only one branch's keys are sent. When isKTV is true, ktvRoomId and period go out and
        // seatCode is ignored. When it is false, only seatCode goes out.
        if (isKTV) {
            map["ktvRoomId"] = ktvRoomId
            map["period"] = period
        } else {
            map["seatCode"] = seatCode
        }
        // storeScene is sent under the "field" key.
        map["field"] = storeScene

        observable = RetrofitUtil.getInstance().initRetrofit().createOrder(body)
    }
}
