/*
 * Requests three users within distance 999 of the stored location, read from "current_lat" and
 * "current_lon" with 0.0 as the fallback. These keys differ from the ones GetRecommendSender
 * reads.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.RecommendUserEntity
import com.renlania.jz.util.SPUtils

class GetRecommendUnFocusSender : BaseSender<RecommendUserEntity>() {

    override fun initparameter() {
        map["distance"] = 999
        map["lat"] = SPUtils.getDouble("current_lat", 0.0)
        map["lon"] = SPUtils.getDouble("current_lon", 0.0)
        map["pageNo"] = 1
        map["pageSize"] = 3
        observable = RetrofitUtil.getInstance().initRetrofit().getRecommendUnFocusUser(body)
    }

}
