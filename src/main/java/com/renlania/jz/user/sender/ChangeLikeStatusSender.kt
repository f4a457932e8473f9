/*
 * Requests a like-status change with no parameters, so initparameter only sets observable from
 * changeLikeStatus and leaves the map untouched.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class ChangeLikeStatusSender : BaseSender<Any>() {

    override fun initparameter() {
        observable =  RetrofitUtil.getInstance().initRetrofit().changeLikeStatus()
    }

}
