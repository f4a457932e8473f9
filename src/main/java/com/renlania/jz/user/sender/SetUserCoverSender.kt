/*
 * Sets the user's cover image by storing url under the background key and sending body through
 * setUserCover.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class SetUserCoverSender(val url: String) : BaseSender<Any>() {
    override fun initparameter() {
        map.put("background", url)
        observable = RetrofitUtil.getInstance().initRetrofit().setUserCover(body)
    }

}
