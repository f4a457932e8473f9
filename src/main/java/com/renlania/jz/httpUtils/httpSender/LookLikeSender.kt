package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.LookLikeBean
import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 我赞过的动态列表（按登录的 token 识别用户）
 */
class LookLikeSender : BaseSender<LookLikeBean>() {
    override fun initparameter() {
        map["pageNo"] = 1
        map["pageSize"] = 10
        observable = RetrofitUtil.getInstance().initRetrofit().lookLikeList(body)
    }
}
