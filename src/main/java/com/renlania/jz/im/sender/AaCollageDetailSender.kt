/*
 * Requests the order info for one room: the constructor's targetId is sent under the roomNo key,
 * and the sender is parameterized with AaCollageOrderInfoEntity.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.AaCollageOrderInfoEntity

class AaCollageDetailSender(val targetId: String) : BaseSender<AaCollageOrderInfoEntity>() {

    override fun initparameter() {
        map["roomNo"] = targetId
        observable = RetrofitUtil.getInstance().initRetrofit().getAaCollageOrderInfo(body)
    }
}
