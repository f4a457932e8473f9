package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.IntelligentList
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.util.SPUtils

/**
 * 智能排序列表
 */
class IntelligentApiListSender : BaseSender<List<IntelligentList>>() {
    override fun initparameter() {
        map["cityName"] = SPUtils.getString("city_name", SPUtils.defaultCity)
        observable = RetrofitUtil.getInstance().initRetrofit().intelligentApiList(body)
    }
}
