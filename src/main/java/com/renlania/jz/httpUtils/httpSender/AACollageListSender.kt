package com.renlania.jz.httpUtils.httpSender

import android.content.Context
import com.renlania.jz.bean.AACollageList
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.util.SPUtils

class AACollageListSender :
    BaseSender<AACollageList> {
    constructor() : super() {
        initparameter()
    }

    override fun post(
        context: Context?,
        l: BaseSender.OnHttpListener?
    ) {
        // Parameters are rebuilt on every post, so the city stored at send time is used (defaults
        // SPUtils.defaultCode / 成都市), not the one from construction.
        initparameter()
        super.post(context, l)
    }

    override fun initparameter() {
        map.put("cityCode",SPUtils.getString("city_code", SPUtils.defaultCode))
        map.put("cityName",SPUtils.getString("city_name", "成都市"))
        map.put("pageSize","10")
        observable = RetrofitUtil.getInstance().initRetrofit().aaCollageList(body)
    }
}
