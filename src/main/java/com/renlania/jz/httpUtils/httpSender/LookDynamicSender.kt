package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.LookDynamicBean
import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 用户发布的动态列表
 */
class LookDynamicSender(private val uid: String?) : BaseSender<LookDynamicBean>() {
    override fun initparameter() {
        map["uid"] = uid
        map["pageNo"] = 1
        map["pageSize"] = 10
        observable = RetrofitUtil.getInstance().initRetrofit().lookDynamicList(body)
    }
}
