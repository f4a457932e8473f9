/*
 * Starts real-person certification: nothing goes into map, and observable is bound to the
 * argument-free realPeopleCertification call as soon as the object is built.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil

class RealPeopleCertificationSender:BaseSender<String>() {
    init {
        initparameter()
    }
    override fun initparameter() {
        observable= RetrofitUtil.getInstance().initRetrofit().realPeopleCertification()
    }
}
