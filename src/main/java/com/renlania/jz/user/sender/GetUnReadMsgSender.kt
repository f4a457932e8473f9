/*
 * Fetches unread message data as an UnreadMsgEntity, with no request parameters.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.entity.UnreadMsgEntity

class GetUnReadMsgSender(private val showMsg:Boolean = true) : BaseSender<UnreadMsgEntity>() {

    override fun initparameter() {
        // Inverts showMsg, so the default of true leaves isHideShowFailMsg false, while passing
        // false sets it to true.
        isHideShowFailMsg = !showMsg
        observable =  RetrofitUtil.getInstance().initRetrofit().getUnReadMsg()
    }

}
