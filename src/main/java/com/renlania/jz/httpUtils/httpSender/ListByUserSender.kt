/*
 * Fetches cart goods for the given id with no dialog, building the request only when initparameter
 * is called.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.CartGoods
import com.renlania.jz.httpUtils.http.RetrofitUtil

class ListByUserSender(val id: String?) : BaseSender<CartGoods>() {
    override fun initparameter() {
        isUseDialog = false
        observable = RetrofitUtil.getInstance().initRetrofit().cartList(id)
    }
}
