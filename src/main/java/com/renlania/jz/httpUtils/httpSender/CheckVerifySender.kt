/*
 * Calls checkVerify with no parameters, with isHideShowFailMsg turned on.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class CheckVerifySender : BaseSender<Any>() {
    override fun initparameter() {
        isHideShowFailMsg = true
        observable = RetrofitUtil.getInstance().initRetrofit().checkVerify()
    }
}
