/*
 * Fetches index data for one storeId, building the request only when initparameter is called.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.LyIndex
import com.renlania.jz.httpUtils.http.RetrofitUtil

class LyIndexSender(val storeId: String?) : BaseSender<LyIndex>() {

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().lyIndex(storeId)
    }
}
