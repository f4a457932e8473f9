/*
 * Puts an access token, an address and coordinates into map, then builds the one-key login call
 * from getBody(). All four entries are set before getBody() is called, so they are present when it
 * runs.
 */
package com.renlania.jz.httpUtils.httpSender.comment

import com.renlania.jz.bean.User
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class OneKeyLoginSender(
    private val accessToken: String,
    val address: String,
    val lat: Double,
    val lon: Double
) : BaseSender<User>() {
    override fun initparameter() {
        map["accessToken"] = accessToken
        map["address"] = address
        map["lat"] = lat
        map["lon"] = lon

        observable = RetrofitUtil.getInstance().initRetrofit().oneKeyLogin(getBody())
    }
}
