package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.bean.FindDynamicState
import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 动态列表：type 1 关注 2 推荐，keyword 为空时不发送
 */
class FindDynamicStateSender(private val type: Int, private val pageNo: Int, private val keyword: String?) :
    BaseSender<FindDynamicState>() {
    override fun initparameter() {
        map["type"] = type
        map["pageNo"] = pageNo
        map["pageSize"] = 10
        if (!TextUtils.isEmpty(keyword)) map["keyword"] = keyword
        observable = RetrofitUtil.getInstance().initRetrofit().findDynamicStateList(body)
    }
}
