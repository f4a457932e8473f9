/*
 * Fetches the topic list with no parameters, turning on the dialog and building the request in the
 * constructor through initparameter.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.TopicList
import com.renlania.jz.httpUtils.http.RetrofitUtil

class DynamicListSender : BaseSender<TopicList>() {
    init {
        isUseDialog = true
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().dynamicList()
    }
}
