package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.night_store_activity.bean.FirstPageHotCityListBean

/**
 * 热门城市列表
 */
class FirstPageSelectCitySender : BaseSender<List<FirstPageHotCityListBean.CityBean>>() {
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().firstPageSelectCity()
    }
}
