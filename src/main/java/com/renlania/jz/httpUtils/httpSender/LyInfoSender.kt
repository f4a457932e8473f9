/*
 * Fetches seat information for a store with no dialog, building the request only when
 * initparameter runs.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.LineSeatInfo
import com.renlania.jz.httpUtils.http.RetrofitUtil

class LyInfoSender(val type: Int, var storeId: String?) : BaseSender<LineSeatInfo>() {

    override fun initparameter() {
        isUseDialog = false
        // A type of 2 uses getSeatInfo, and any other value, such as 1, falls back to lyInfo.
        observable = if (type == 2) {
            RetrofitUtil.getInstance().initRetrofit().getSeatInfo(storeId)
        } else {
            RetrofitUtil.getInstance().initRetrofit().lyInfo(storeId)
        }
    }
}
