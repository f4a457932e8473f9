/*
 * Requests three users using fixed filters and the stored location, and chooses the nearby or the
 * recommend endpoint by type.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.RecommendMessageEntity
import com.renlania.jz.util.SPUtils

class GetRecommendSender(val type: Int) : BaseSender<RecommendMessageEntity>() {

    companion object {
        const val TYPE_NEARBY = 1
        const val TYPE_RECOMMEND = 2
    }

    override fun initparameter() {
        map["distance"] = 999
        map["endAge"] = 99
        // The location comes from the stored "lat" and "lng" values, with 0.0 as the fallback. The
        // "lng" value is sent under the "lon" key.
        map["lat"] = SPUtils.getDouble("lat", 0.0)
        map["lon"] = SPUtils.getDouble("lng", 0.0)
        map["pageNo"] = 1
        map["pageSize"] = 3
        map["sex"] = 0
        map["startAge"] = 1
        map["wealthLevel"] = 1
        // Only TYPE_NEARBY selects getNearbyUser. TYPE_RECOMMEND and any other value use
        // getRecommendUser, with the same parameters.
        observable = if (type == TYPE_NEARBY) {
            RetrofitUtil.getInstance().initRetrofit().getNearbyUser(body)
        } else {
            RetrofitUtil.getInstance().initRetrofit().getRecommendUser(body)
        }

    }
}
