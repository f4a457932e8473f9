/*
 * Builds a paged search request: initparameter fills the inherited map with store location, page
 * size 50, page number, search text and stored location, then sets observable to the Retrofit
 * getSearchData call.
 */
package com.renlania.jz.v1.ui.home.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.ui.home.entity.SearchEntity

/**
 * @description: 搜索
 */
class GetSearchDataSender(
    val storeType: Int,
    val search: String,
    val pageNo: Int
) : BaseSender<SearchEntity>() {

    override fun initparameter() {
        map["storeLocation"] = storeType
        map["pageSize"] = 50
        map["pageNo"] = pageNo
        map["name"] = search
        map["lat"] = SPUtils.getDouble("lat", 0.0)
        // Longitude is read from the stored key "lng" but sent as "lon"; both coordinates default
        // to 0.0 when unset.
        map["lon"] = SPUtils.getDouble("lng", 0.0)
        map["cityName"] = SPUtils.getString("city_name", SPUtils.getDefaultCity())
        observable = RetrofitUtil.getInstance().initRetrofit().getSearchData(body)
    }
}
