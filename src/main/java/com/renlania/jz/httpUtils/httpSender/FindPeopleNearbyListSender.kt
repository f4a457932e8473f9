package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.FindPeopleNearbyBean
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.util.SPUtils

/**
 * 附近的人，位置取自当前定位
 */
class FindPeopleNearbyListSender : BaseSender<FindPeopleNearbyBean.DataBean>() {
    override fun initparameter() {
        map["lat"] = SPUtils.getDouble("current_lat", 0.0)
        map["lon"] = SPUtils.getDouble("current_lon", 0.0)
        map["pageNo"] = 1
        map["pageSize"] = 10
        observable = RetrofitUtil.getInstance().initRetrofit().findPeopleNearbyList(body)
    }
}
