/*
 * Requests the detail of one AA collage order by passing roomNo straight to
 * getAACollageOrderDetail, with no map entries.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.AaCollageDetail
import com.renlania.jz.httpUtils.http.RetrofitUtil

class AaCollageDetailsSender(val roomNo: String) :
    BaseSender<AaCollageDetail>() {
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().getAACollageOrderDetail(roomNo)
    }
}
