/*
 * Fetches payment info for a room: roomId is sent under the roomNo key, and the sender is
 * parameterized with PayInfoEntity.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.PayInfoEntity

class GetPayInfoSender(val roomId: String) : BaseSender<PayInfoEntity>() {
    override fun initparameter() {
        map["roomNo"] = roomId
        observable = RetrofitUtil.getInstance().initRetrofit().getPayInfo(body)
    }
}
