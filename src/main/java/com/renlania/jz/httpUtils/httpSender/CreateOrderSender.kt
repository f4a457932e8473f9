/*
 * Builds the create-order request. The constructor copies the booking details into map and picks
 * the seat or room key by store type. It then calls initparameter, so observable is ready as soon
 * as the object exists. presetDate and period are added only when non-empty, while orderType,
 * storeId and orderAmount go in even when null.
 */
package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.bean.CreateOrder
import com.renlania.jz.httpUtils.http.RetrofitUtil

class CreateOrderSender(
    storeType: Int, var orderType: Int?, var presetDate: String?,
    var seatRoom: String?, var storeId: String?, var orderAmount: String?, var period: String?, isSelection: Int
) : BaseSender<CreateOrder>() {
    companion object {
        val TYPE_TABLE = 0
        val TYPE_AA = 1
        val TYPE_SEAT = 2
        val TYPE_CARD = 3
        val TYPE_OFFLINE = 4
    }

    init {
        isUseDialog = true
        map["orderType"] = orderType
        if (!TextUtils.isEmpty(presetDate)) {
            map["presetDate"] = presetDate
        }
        // KTV stores book a room, other stores book a seat
        if (storeType == 3) {
            map["ktvRoomId"] = seatRoom
        } else {
            map["seatCode"] = seatRoom
        }
        map["storeId"] = storeId
        map["orderAmount"] = orderAmount
        map["orderSource"] = "0"
        if (!TextUtils.isEmpty(period)) {
            map["period"] = period
        }
        map["isSelection"] = isSelection

        // This call comes last so the request is built only after every map entry above is set.
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().createOrder(body)
    }
}
