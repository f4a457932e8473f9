/*
 * Passes getBody() to appActiveBanner; parameters come only from what callers put in map before
 * post.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.ActBannerList
import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 活动轮播图
 */
class ActiveBannerSender : BaseSender<List<ActBannerList>>() {
    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().appActiveBanner(body)
    }
}
