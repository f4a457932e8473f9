/*
 * Shows a web page from the intent's "url" extra in a BridgeWebView and lets that page call native
 * actions through named JsBridge handlers. init picks the status bar colour, optionally inflates a
 * title bar, then calls initWebView, which builds the view, sets up its clients, loads the page
 * and registers the handlers. After each page load, an "activityId" extra is pushed to the page's
 * "appJumpId" handler. For "selectedImage", a picked gallery image is uploaded by upLoadImage, and
 * the server's reply goes back to the page through "getPicture". The login token is handed out
 * only while isAppPage accepts the current URL.
 */
package com.renlania.jz.v1.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.UploadFileSender
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.my_activity.MyDiscountCouponActivity
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.user.widget.ShareDialog
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.ImageSelectorUtil
import com.renlania.jz.v1.utils.JsBridgeUtils
import com.renlania.jz.v1.utils.OnImageSelectListener
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_bridge_webview.*
import kotlinx.android.synthetic.main.layout_title_bar_black.*

import org.json.JSONObject

class JsBridgeWebViewActivity : BaseActivity() {

    companion object {
        // 盲盒
        const val TYPE_BLIND_BOX : Int = 1
    }

    /**
     * Assigned only in initWebView; the handlers and upLoadImage read it, so touching it before
     * initWebView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var webView: BridgeWebView

    override fun init() {
        if(intent.hasExtra("activityId")){
            setStatusModeColor(R.color.theme_black_weak, false)
        }else{
            setStatusModeColor(R.color.white, true)
        }

        // When "title" is present, this branch overrides the earlier colour, so the status bar is
        // theme_black_weak whenever either extra exists and is white only when both are absent.
        if (intent.hasExtra("title")){
            setStatusModeColor(R.color.theme_black_weak, false)
            // The title bar must be inflated into layout_title before titleBarBlack is looked up
            // on the next lines.
            LayoutInflater.from(this).inflate(R.layout.layout_title_bar_black, findViewById(R.id.layout_title))
            titleBarBlack.findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
            titleBarBlack.findViewById<ImageView>(R.id.iv_back).onClick{
                finish()
            }
        }
        initWebView()
    }


    private fun initWebView() {
        webView = BridgeWebView(this).apply {
            // -1 is MATCH_PARENT, so the WebView fills layout_container in both directions.
            layoutParams = FrameLayout.LayoutParams(-1,-1)
        }
        layout_container.addView(webView)

        webView.settings.apply {
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            setAllowFileAccess(true)
            javaScriptEnabled = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
            domStorageEnabled  = true
            // With LOAD_NO_CACHE every page load goes to the network instead of using cached
            // responses.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.setDefaultHandler(DefaultHandler())
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar is shown again in onPageStarted and also hidden in onPageFinished, so it
                // disappears even if progress never reports exactly 100.
                progressBar.progress = newProgress
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        webView.webViewClient = object : BridgeWebViewClient(webView) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE

                if(intent.hasExtra("activityId")){
                    // Runs after every finished load, including later navigations. If the extra
                    // exists but is not a String, getStringExtra yields null and "0" is sent; the
                    // page's reply is ignored.
                    JsBridgeUtils.callHandler(webView,"appJumpId",intent.getStringExtra("activityId")?:"0"){
                    }
                }

                super.onPageFinished(view, url)
            }
        }

        // load url
        webView.loadUrl(intent.getStringExtra("url"))

        JsBridgeUtils.registerHandler(webView, "touchBackButton", "back"){
            finish()
        }

        // The status bar height is converted from pixels to dp and registered as a string value.
        JsBridgeUtils.registerHandler(webView,"getIndicatorHeight", DisplayUtils.px2dp(this,ScreenUtils.getStatusHeight(this)).toString())

        // The token is read once here; a user who logs in later while this activity is open gets
        // no "getToken" handler, because registration happens only in this setup.
        if (UserShareUtil.getUser(this) != null){
            val user = UserShareUtil.getUser(this)
            val token = user!!.token
            // token 只交给 app 自己的页面，跳到别的网站后取到的是空串
            webView.registerHandler("getToken", BridgeHandler { _, function ->
                function.onCallBack(if (isAppPage(webView.url)) token else "")
            })
        }

        // 砸蛋分享
        JsBridgeUtils.registerHandler(webView, "shareEgg"){
            // The share dialog opens only when isLoginAndLogin returns true; otherwise nothing is
            // shown.
            if (UserShareUtil.isLoginAndLogin(this)){
                ShareDialog(this).builder().apply {
                    setContent("100%大奖在等你", "", "贴心的小玖又来给你送礼券啦～一起来玩转抽奖！", "", SearchAndChooseActivity.Companion.ShareType.TYPE_LOTTERY)
                    setWeChatShareType(11)
                    show()
                }
            }
        }

        // 领取优惠券
        JsBridgeUtils.registerHandler(webView, "pushCounpons"){
            if (UserShareUtil.isLoginAndLogin(this)){
                ActivityUtil.next(this, MyDiscountCouponActivity::class.java)
            }
        }

        // 活动分享数据
        JsBridgeUtils.registerHandler(webView,"shareActivity", ""){
            if (UserShareUtil.isLoginAndLogin(this)){
                // The page's data must be a JSON object string or JSONObject throws; a missing key
                // becomes "" through optString.
                val data = JSONObject(it)

                ShareDialog(this).builder().apply {
                    setContent(data.optString("title"), data.optString("img"), data.optString("synopsis"), data.optString("id") , SearchAndChooseActivity.Companion.ShareType.TYPE_ACTIVITY)
                    setWeChatShareType(11)
                    show()
                }
            }
        }

        // 调用系统图片上传
        JsBridgeUtils.registerHandler(webView, "selectedImage", ""){
            if (UserShareUtil.isLoginAndLogin(this)) {
                ImageSelectorUtil.openGallerySingle(this, PictureMimeType.ofImage(), true, object : OnImageSelectListener {
                    override fun onResult(result: List<LocalMedia>) {
                        // Only the first selected item is used; an empty result does nothing.
                        if (result.isNotEmpty()) {
                            val mImagePath = result[0].realPath
                            // Handler() binds to the calling thread's Looper, and the upload
                            // starts 500 ms after selection.
                            Handler().postDelayed({
                                upLoadImage(mImagePath)
                            }, 500)
                        }
                    }
                })
            }
        }

        // 商家id
        JsBridgeUtils.registerHandler(webView,"goStoreDetail", ""){
            // The string from the page is passed unchanged as the store identifier.
            StoreDetailActivity.launch(this, it)
        }
    }

    /**
     * app 自己的 H5 页面：assets 里的页面和 h5.example 上的页面
     */
    private fun isAppPage(url: String?): Boolean {
        // A null URL returns false immediately through the elvis return.
        val uri = Uri.parse(url ?: return false)
        return url.startsWith("file:///android_asset/") || (uri.scheme == "https" && uri.host == "h5.example")
    }

    /**
     * 上传图片
     */
    private fun upLoadImage(mImagePath: String) {
        UploadFileSender(mImagePath, true)
            .post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    // A null success payload is dropped. Otherwise its toString() is sent to the
                    // page's "getPicture" handler, and whatever the page returns is shown as a
                    // toast; only onSuccess is overridden here.
                    if (content != null){
                        JsBridgeUtils.callHandler(webView,"getPicture",content.toString()){
                            ToastUtils.show(it)
                        }
                    }
                }
            })
    }

    /**
     * This layout must contain layout_container, progressBar and layout_title, which the synthetic
     * view references above use.
     */
    override fun getLayout(): Int {
        return R.layout.activity_bridge_webview
    }
}
