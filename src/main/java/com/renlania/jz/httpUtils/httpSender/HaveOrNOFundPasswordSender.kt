package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 查询是否设置了资金密码，data 为 Boolean
 */
class HaveOrNOFundPasswordSender : BaseSender<Boolean>() {
    override fun initparameter() {
        isHideShowFailMsg = true
        observable = RetrofitUtil.getInstance().initRetrofit().haveOrNOFundPassword()
    }
}
