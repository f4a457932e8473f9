/*
 * Fetches a user's info by passing id straight to getTargetUserInfo, with isHideShowFailMsg set to
 * true and nothing put in map.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.TargetUserInfoEntity

class GetTargetUserInfoSender(val id: String) : BaseSender<TargetUserInfoEntity>() {

    override fun initparameter() {
        isHideShowFailMsg = true
        observable = RetrofitUtil.getInstance().initRetrofit().getTargetUserInfo(id)
    }
}
