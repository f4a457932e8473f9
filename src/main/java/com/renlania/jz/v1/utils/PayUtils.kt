/*
 * Starts third-party payments and checks which payment apps are present. Alipay runs through an
 * Observable that maps the order string to a PayResult. WeChat Pay parses the order JSON into a
 * PayReq and hands it to the WeChat API. The two availability checks let callers pick a channel
 * before paying.
 */
package com.renlania.jz.v1.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alipay.sdk.app.PayTask
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.util.PayResult
import com.renlania.jz.v1.entity.WXPayResult
import com.renlania.jz.v1.ext.dispatchDefault
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable

object PayUtils {

    @JvmStatic
    fun aliPay(activity: Activity, order_info: String): Observable<PayResult> =
        Observable.just(order_info).map {
            // payV2 blocks until the Alipay flow finishes, so it sits inside map, where
            // dispatchDefault decides the scheduler; true is the SDK flag for showing its loading
            // indicator.
            val result = PayTask(activity).payV2(it, true)
            PayResult(result)
        }.dispatchDefault()

    @JvmStatic
    fun wxPay(activity: Activity, order_info: String) {
        // When conversion yields null, the let block is skipped and no request is sent, with
        // nothing reported to the caller.
        JsonUtil.convertJsonToObject(order_info, WXPayResult::class.java)?.let {
            val request = PayReq().apply {
                appId = it.appid
                partnerId = it.partnerid
                prepayId = it.prepayid
                nonceStr = it.noncestr
                timeStamp = it.timestamp
                packageValue = it.`package`
                sign = it.sign
            }.also { p -> Log.e("====>微信$p") }
            val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID")
            wxApi.sendReq(request)
        }
    }
    fun isAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A null component means no installed activity handles the alipays scheme, which is read
        // as Alipay being absent.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    // Checks whether the WeChat package is installed
    fun isWXAvailable(context: Context): Boolean {
        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        // Scans every installed package in order and returns on the first match, so the cost grows
        // with the number of installed apps.
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if ("com.tencent.mm" == pn) {
                return true
            }
        }
        return false
    }
}
