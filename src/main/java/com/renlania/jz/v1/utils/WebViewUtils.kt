/*
 * Launches in-app web screens by packing a url extra, and sometimes a title, refresh flag or
 * activity id, into a Bundle and handing it to ActivityUtil.next with JsBridgeWebViewActivity or
 * WebViewActivity. Most pages load from the app's assets, while the two lottery pages load from a
 * remote host with the stored user token in the query. openBrowser instead sends the URL to an
 * external app through a chooser.
 */
package com.renlania.jz.v1.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.ui.JsBridgeWebViewActivity
import com.renlania.jz.v1.ui.WebViewActivity
import kotlin.jvm.JvmStatic

object WebViewUtils {

    /**
     * 用浏览器打开链接，没有可用浏览器时提示
     *
     * @param url
     */
    @JvmStatic
    fun openBrowser(context: Context, url: String) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val content_uri = Uri.parse(url)
        intent.data = content_uri
        // Resolving the intent first matters because startActivity with no matching handler throws
        // ActivityNotFoundException, so that case shows a toast instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.resolveActivity(context.packageManager)
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.show("链接错误或无浏览器")
        }
    }

    @JvmStatic
    fun startPrise(activity: Activity) {
        // The url points at a page bundled under the app's assets.
        val bundle = Bundle()
        bundle.putString("url", "file:///android_asset/h5_app/src/blindbox/blindBox.html")
        bundle.putString("title", "抽奖")
        ActivityUtil.next(
                activity,
                JsBridgeWebViewActivity::class.java, bundle
        )
    }

    @JvmStatic
    fun startAct(activity: Activity) {
        // This is the same asset-page launch as startPrise, but without a title extra.
        val bundle = Bundle()
        bundle.putString("url", "file:///android_asset/h5_app/src/activity/activity.html")
        ActivityUtil.next(
                activity,
                JsBridgeWebViewActivity::class.java, bundle
        )
    }

    @JvmStatic
    fun startActDetail(activity: Activity, activityId: String) {
        val bundle = Bundle()
        bundle.putString("url", "file:///android_asset/h5_app/src/activity/actDet.html")
        // The activity id travels as its own extra rather than inside the page URL.
        bundle.putString("activityId", activityId)
        ActivityUtil.next(
                activity,
                JsBridgeWebViewActivity::class.java, bundle
        )
    }

    @JvmStatic
    fun startShop(activity: Activity) {
        val bundle = Bundle()
        bundle.putString("url", "file:///android_asset/h5_app/src/tenants/tenants.html")
        bundle.putString("title", "商家入驻")
        ActivityUtil.next(
                activity,
                JsBridgeWebViewActivity::class.java, bundle
        )
    }

    @JvmStatic
    fun startVipDetail(activity: Activity) {
        val bundle = Bundle()
        // The token from UserShareUtil is concatenated into the query string without encoding.
        val user = UserShareUtil.getUser(activity)
        bundle.putString(
                "url",
                "https://h5.example//lottery/src/level/level.html?token=" + user.token
        )
        bundle.putString("title", "会员权益")
        ActivityUtil.next(
                activity,
                JsBridgeWebViewActivity::class.java, bundle
        )
    }

    @JvmStatic
    fun startDiscount(activity: Activity, image: String) {
        val bundle = Bundle()
        // image is appended after the question mark as the entire query string, with no key and no
        // encoding.
        bundle.putString("url", "file:///android_asset/h5_app/src/discount.html?$image")
        bundle.putString("title", "玖座")
        ActivityUtil.next(
                activity,
                JsBridgeWebViewActivity::class.java, bundle
        )
    }

    @JvmStatic
    fun startPriseOffLine(activity: Activity, activityId: String, storeName: String) {
        val bundle = Bundle()
        val user = UserShareUtil.getUser(activity)
        bundle.putString(
            "url",
            "https://h5.example//lottery/src/offlineLuckyDraw/offlineLuckyDraw.html?id=" + activityId + "&token=" + user.getToken() + "&type=2"
        )
        bundle.putString("title", storeName)
        bundle.putBoolean("is_refresh", true)
        // Like startWebActivity, this opens WebViewActivity rather than JsBridgeWebViewActivity,
        // with the store name as its title and is_refresh set to true.
        ActivityUtil.next(
                activity,
                WebViewActivity::class.java, bundle
        )
    }

    /**
     * Default arguments apply only from Kotlin. Java callers reach this through
     * WebViewUtils.INSTANCE and must pass all four values.
     */
    fun startWebActivity(
            activity: Activity,
            url: String,
            title: String = "标题",
            isRefresh: Boolean = false
    ) {
        val bundle = Bundle()
        bundle.putBoolean("is_refresh", isRefresh)
        bundle.putString("title", title)
        bundle.putString("url", url)
        ActivityUtil.next(
                activity,
                WebViewActivity::class.java, bundle
        )
    }
}
