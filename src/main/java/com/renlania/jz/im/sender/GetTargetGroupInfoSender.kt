/*
 * Fetches a group's info by passing id straight to getTargetGroupInfo, with isHideShowFailMsg set
 * to true and nothing put in map.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.TargetGroupInfoEntity

class GetTargetGroupInfoSender(val id: String) : BaseSender<TargetGroupInfoEntity>() {

    override fun initparameter() {
        isHideShowFailMsg = true
        observable = RetrofitUtil.getInstance().initRetrofit().getTargetGroupInfo(id)
    }
}
