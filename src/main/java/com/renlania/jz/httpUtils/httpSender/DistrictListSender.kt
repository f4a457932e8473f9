package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.DistrictList
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.util.SPUtils

/**
 * 当前城市的行政区列表
 */
class DistrictListSender : BaseSender<List<DistrictList>>() {
    override fun initparameter() {
        map["cityName"] = SPUtils.getString("city_name", SPUtils.defaultCity)
        observable = RetrofitUtil.getInstance().initRetrofit().districtList(body)
    }
}
