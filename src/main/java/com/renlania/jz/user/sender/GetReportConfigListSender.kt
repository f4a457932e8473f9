/*
 * Fetches the report configuration list as a ReportConfigEntity without setting any map entries or
 * flags, only observable from getReportConfigList.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.entity.ReportConfigEntity

class GetReportConfigListSender : BaseSender<ReportConfigEntity>() {

    override fun initparameter() {
        observable =  RetrofitUtil.getInstance().initRetrofit().getReportConfigList()
    }

}
