/*
 * Files a report by copying the report fields into the inherited map under their request keys,
 * then sending body through addReport.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class AddReportSender(
    private val reportId: String,
    private val reportName: String,
    private val reportedUserId: String,
    private val reportReason: String,
    private val image:String
) : BaseSender<Any>() {

    override fun initparameter() {
        map["informId"] = reportId
        map["informName"] = reportName
        map["informer"] = reportedUserId
        map["reportReason"] = reportReason
        // An empty image string means this method never sets the picture key, so no empty picture
        // value is written.
        if (image.isNotEmpty()) {
            map["picture"] = image
        }
        observable = RetrofitUtil.getInstance().initRetrofit().addReport(body)
    }

}
