/*
 * Searches for nearby people using distance, sex, age range, wealth level and paging filters, plus
 * the stored location. initparameter fills the map from the constructor values. setParams can
 * later overwrite the filters and rebuild observable from body against the same endpoint.
 */
package com.renlania.jz.user.sender

import android.util.Log
import com.renlania.jz.bean.FindPeopleNearbyBean
import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.util.SPUtils

class PeopleNearbySender(
    val pageNo: Int = 1,
    val distance: Int = 3,
    val sex: Int = 0,
    private val startAge: Int = 0,
    private val endAge: Int = 200,
    val wealthLevel: Int = 1
) :
    BaseSender<FindPeopleNearbyBean.DataBean>() {

    override fun initparameter() {
        map["distance"] = distance
        map["sex"] = sex
        // A zero age is sent as an empty string instead of a number, so the default startAge of 0
        // becomes "" while the default endAge of 200 is sent as 200.
        map["startAge"] = if (startAge == 0) "" else startAge
        map["endAge"] = if (endAge == 0) "" else endAge
        map["wealthLevel"] = wealthLevel
        map["pageSize"] = 20
        map["pageNo"] = pageNo
        // Coordinates are read from stored preferences under current_lat and current_lon, with 0.0
        // passed as the default value.
        map["lat"] = SPUtils.getDouble("current_lat", 0.0)
        map["lon"] = SPUtils.getDouble("current_lon", 0.0)
        observable = RetrofitUtil.getInstance().initRetrofit().findPeopleNearbyList(body)
    }

    /**
     * Writes every filter value as given, with no empty-string substitution for zero ages, and
     * leaves lat and lon at whatever the map already holds.
     */
    fun setParams(
        pageNo: Int = 1,
        distance: Int = 3,
        sex: Int = 0,
        startAge: Int = 0,
        endAge: Int = 200,
        wealthLevel: Int = 1
    ) {
        map["distance"] = distance
        map["sex"] = sex
        map["startAge"] = startAge
        map["endAge"] = endAge
        map["wealthLevel"] = wealthLevel
        map["pageSize"] = 20
        map["pageNo"] = pageNo
        Log.e("pageNo1", "$pageNo")
        observable = RetrofitUtil.getInstance().initRetrofit().findPeopleNearbyList(body)
    }
}
