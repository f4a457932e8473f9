/*
 * Fetches the goods list for a room by passing roomId straight to getAACollageDetail, so nothing
 * is put in map and body is not used.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.bean.AaCollageGoodsList
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class GetAaCollageDetailSender(val roomId: String) : BaseSender<AaCollageGoodsList>() {

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().getAACollageDetail(roomId)
    }
}
