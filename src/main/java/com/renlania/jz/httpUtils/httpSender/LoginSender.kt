package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.User
import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 短信验证码登录，data 为登录用户。地址和经纬度与一键登录一样随请求发送。
 */
class LoginSender(
    private val phone: String,
    private val code: String,
    val address: String,
    val lat: Double,
    val lon: Double
) : BaseSender<User>() {
    init {
        isUseDialog = true
    }

    override fun initparameter() {
        map["phone"] = phone
        map["code"] = code
        map["address"] = address
        map["lat"] = lat
        map["lon"] = lon
        observable = RetrofitUtil.getInstance().initRetrofit().login(getBody())
    }
}
