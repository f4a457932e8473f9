/*
 * Fetches the online service entry as an OnlineServiceEntity with no parameters, setting
 * isHideShowFailMsg to true before assigning observable from getOnlineService.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.entity.OnlineServiceEntity

class GetOnlineServiceSender : BaseSender<OnlineServiceEntity>() {
    override fun initparameter() {
        isHideShowFailMsg = true
        observable = RetrofitUtil.getInstance().initRetrofit().getOnlineService()
    }

}
