/*
 * Asks the server to dismiss the group with the given roomNo, which is put in map before the
 * dismissGroup call is assigned to observable.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class DismissGroupSender(val roomNo: String) : BaseSender<Any>() {

    override fun initparameter() {
        map["roomNo"] = roomNo
        observable = RetrofitUtil.getInstance().initRetrofit().dismissGroup(body)
    }
}
