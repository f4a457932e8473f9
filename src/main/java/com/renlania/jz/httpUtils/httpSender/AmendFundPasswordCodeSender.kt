/*
 * Calls amendFundPasswordCode with no body or parameters and shows the loading dialog while it
 * runs.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 修改资金密码时发送短信验证码
 */
class AmendFundPasswordCodeSender : BaseSender<Any>() {
    init {
        isUseDialog = true
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().amendFundPasswordCode()
    }
}
