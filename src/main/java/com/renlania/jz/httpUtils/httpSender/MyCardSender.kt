/*
 * Requests card data, with type set to "1" in map by the constructor. post rebuilds observable
 * before delegating to the base post, so the request exists even if initparameter was never
 * called.
 */
package com.renlania.jz.httpUtils.httpSender

import android.content.Context
import com.renlania.jz.bean.MyCardBean
import com.renlania.jz.httpUtils.http.RetrofitUtil

class MyCardSender : BaseSender<MyCardBean>() {

    init {
        map["type"] = "1"
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().mycard(body)
    }

    override fun post(context: Context, listener: OnHttpListener) {
        observable = RetrofitUtil.getInstance().initRetrofit().mycard(body)
        super.post(context, listener)
    }
}
