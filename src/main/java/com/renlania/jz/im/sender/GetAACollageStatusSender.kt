/*
 * Fetches the agree-status data for a room: roomId is sent under the roomNo key, and the sender is
 * parameterized with AACollageAgreeStatusEntity.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.AACollageAgreeStatusEntity

class GetAACollageStatusSender(val roomId: String) : BaseSender<AACollageAgreeStatusEntity>() {

    override fun initparameter() {
        map["roomNo"] = roomId
        observable = RetrofitUtil.getInstance().initRetrofit().getAACollageStatusData(body)
    }
}
