/*
 * Queries by roomNo. Both the map entry and the request are set inside initparameter, so nothing
 * is ready until it is called.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class GetAaCollageSender(val roomNo: String) :
    BaseSender<Any>() {
    override fun initparameter() {
        map["roomNo"] = roomNo
        observable = RetrofitUtil.getInstance().initRetrofit().getAaCollage(body)
    }
}
