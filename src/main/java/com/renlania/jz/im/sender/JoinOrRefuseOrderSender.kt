/*
 * Builds a joinOrRefuseOrder request from the room number and a status value.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class JoinOrRefuseOrderSender(private val collageStatus: Int, val roomNo: String) : BaseSender<Any>() {
    override fun initparameter() {
        // The status goes out unchanged under the key pingStatus.
        map["pingStatus"] = collageStatus
        map["roomNo"] = roomNo
        observable = RetrofitUtil.getInstance().initRetrofit().joinOrRefuseOrder(body)
    }
}
