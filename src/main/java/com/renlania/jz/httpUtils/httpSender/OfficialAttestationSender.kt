/*
 * Fetches the official attestation type list with no parameters, building the request in the
 * constructor.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.OfficialAttestationTypes
import com.renlania.jz.httpUtils.http.RetrofitUtil

class OfficialAttestationSender : BaseSender<OfficialAttestationTypes>() {

    init {
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().officialAttestationList()
    }
}
