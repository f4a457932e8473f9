/*
 * Sets observable to the Retrofit firstPageSearchHot call built from the inherited body, adding no
 * parameters, with results typed as HotRecommendBean.DataBean.
 */
package com.renlania.jz.v1.ui.home.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.night_store_activity.banner.HotRecommendBean

class FirstPageSearchHotRecommendSender : BaseSender<HotRecommendBean.DataBean>() {


    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().firstPageSearchHot(body)
    }

}
