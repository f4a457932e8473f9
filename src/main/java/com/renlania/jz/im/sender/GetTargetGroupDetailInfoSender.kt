/*
 * Fetches detailed info for the group whose roomNo is targetId, with isHideShowFailMsg set to
 * true. The sender is parameterized with TargetGroupDetailInfoEntity.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity

class GetTargetGroupDetailInfoSender(val targetId: String) :
    BaseSender<TargetGroupDetailInfoEntity>() {

    override fun initparameter() {
        isHideShowFailMsg = true
        map["roomNo"] = targetId
        observable = RetrofitUtil.getInstance().initRetrofit().getTargetGroupDetailInfo(body)
    }
}
