/*
 * Holds the parameters for a fuzzy search request, with city name, lat and lng defaulting to
 * values saved in SPUtils, read each time an instance is built without them.
 */
package com.renlania.jz.v1.entity.req

import com.renlania.jz.MyApp
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.UserShareUtil

/**
 * **description**  模糊搜索
 **/

data class SearchReq (
    val cityName: String = SPUtils.getString("city_name", SPUtils.getDefaultCity())!!,
       val lat:Double = SPUtils.getDouble("lat", 0.0),
       val lon: Double = SPUtils.getDouble("lng", 0.0),
        val name: String = "",
        val pageNo: Int =1,
        val pageSize: Int = 30,
        val orderSource: Int = 0,
        val type: Int=0,
        val userId: String = if (UserShareUtil.isLogin(MyApp.getInstance())) {
            /**
             * When the user is not logged in, userId defaults to an empty string instead.
             */
            UserShareUtil.getUserId()
        } else {
            ""
        })
