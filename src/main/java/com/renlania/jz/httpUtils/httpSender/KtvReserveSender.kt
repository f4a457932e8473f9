/*
 * Requests KTV reservation data, passing storeId, date and type directly as call arguments. The
 * request exists only after initparameter runs.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.KtvReserve
import com.renlania.jz.httpUtils.http.RetrofitUtil

class KtvReserveSender(val storeId: String, val date: String, val type: Int) : BaseSender<KtvReserve>() {
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().ktvReserve(storeId, date, type)
    }
}
