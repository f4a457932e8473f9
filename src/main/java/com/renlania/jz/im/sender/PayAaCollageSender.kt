/*
 * Builds a payAaCollage request whose only parameter is the room number, with BaseSender typed as
 * Any.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class PayAaCollageSender(val roomNo: String) : BaseSender<Any>() {
    override fun initparameter() {
        map["roomNo"] = roomNo
        observable = RetrofitUtil.getInstance().initRetrofit().payAaCollage(body)
    }
}
