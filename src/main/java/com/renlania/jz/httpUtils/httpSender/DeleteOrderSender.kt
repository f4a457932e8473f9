/*
 * Deletes one order, passing orderNo directly as the call argument. The constructor does nothing,
 * so observable exists only after initparameter is called.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class DeleteOrderSender(var orderNo: String?) : BaseSender<Any>() {

    override fun initparameter() {
        isUseDialog = true
        map["orderNo"] = orderNo
        observable = RetrofitUtil.getInstance().initRetrofit().deleteOrderNo(orderNo)
    }
}
