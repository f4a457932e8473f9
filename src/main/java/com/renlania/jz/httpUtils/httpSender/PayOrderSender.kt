/*
 * Builds the order payment request: the constructor writes the fields into map, leaving out
 * contactName, contactTel, roomId, totalPeople, userCouponIds and remarks when null or empty. It
 * then turns on isUseDialog and calls initparameter, which binds observable to payOrder with body.
 */
package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.httpUtils.http.RetrofitUtil

class PayOrderSender(var contactName: String?, var contactTel: String?, var orderNo: String?, var payAmount: String?, var payWay: Int?, var roomId: String?, var totalPeople: String?,var userCouponIds: String?,var remarks: String?) : BaseSender<String>() {
    init {
        if (!TextUtils.isEmpty(contactName)) {
            map["contactName"] = contactName
        }
        if (!TextUtils.isEmpty(contactTel)) {
            map["contactTel"] = contactTel
        }
        // deviceType is always the fixed string "0", while orderNo, payAmount and payWay are put
        // unconditionally, even when null.
        map["deviceType"] = "0"
        map["orderNo"] = orderNo
        map["payAmount"] = payAmount
        map["payWay"] = payWay
        if (!TextUtils.isEmpty(roomId)) {
            map["roomId"] = roomId
        }
        if (!TextUtils.isEmpty(totalPeople)) {
            map["totalPeople"] = totalPeople
        }
        if (!TextUtils.isEmpty(userCouponIds)) {
            map["userCouponIds"] = userCouponIds
        }
        if (!TextUtils.isEmpty(remarks)) {
            map["remarks"] = remarks
        }
        isUseDialog = true
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().payOrder(body)
    }
}
