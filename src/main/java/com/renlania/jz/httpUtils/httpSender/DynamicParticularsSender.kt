package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 动态详情；失败时由调用方按 code 处理，不弹出提示
 */
class DynamicParticularsSender(private val id: String?) : BaseSender<ListDynamicData>() {
    override fun initparameter() {
        isHideShowFailMsg = true
        observable = RetrofitUtil.getInstance().initRetrofit().dynamicParticularsSender(id)
    }
}
