/*
 * Requests forward seat info for one store, passing storeId directly as the call's argument
 * instead of putting it in map and using getBody, with isHideShowFailMsg set.
 */
package com.renlania.jz.httpUtils.httpSender.comment

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.night_store_activity.bean.ForSeatInfo

class ForwardSeatInfoSender(val storeId: String) :
    BaseSender<ForSeatInfo>() {
    override fun initparameter() {
        isHideShowFailMsg = true
        observable = RetrofitUtil.getInstance().initRetrofit().getForwardSeatInfo(storeId)
    }
}
