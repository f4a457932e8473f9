/*
 * Clears the unread-message state for one type by passing type directly to deleteUnReadMsgStatus.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class DeleteUnReadMsgStateSender(val type: String) : BaseSender<Any>() {

    override fun initparameter() {
        // The inherited flags are set on every call, before observable is assigned; isUseDialog is
        // false while both other flags are true.
        isHideShowFailMsg = true
        isUseDialog = false
        isNotShowError = true
        observable = RetrofitUtil.getInstance().initRetrofit().deleteUnReadMsgStatus(type)
    }

}
