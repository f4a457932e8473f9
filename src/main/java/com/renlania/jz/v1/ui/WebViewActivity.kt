/*
 * Shows one web page in a WebView. init sets the title, turns on JavaScript, DOM storage and
 * wide-viewport fitting, turns off caching, wires progress and refresh, and loads the url extra.
 * The progress bar tracks load progress, appears when a page starts and hides when it finishes,
 * and finishing also ends any pull-to-refresh. Back walks the WebView's history first, and
 * onDestroy releases the WebView.
 */
package com.renlania.jz.v1.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 普通网页（不带 JsBridge）：extras url、title；is_refresh 为 true 时可下拉重新加载页面。
 */
class WebViewActivity : BaseActivity() {
    /**
     * Assigned in init; onBackPressed and onDestroy both rely on init having run.
     */
    private lateinit var webView: WebView

    override fun getLayout(): Int = R.layout.activity_web_view

    override fun init() {
        setTitle(intent.getStringExtra("title"))
        webView = findViewById(R.id.web_view)
        val progressBar = findViewById<ProgressBar>(R.id.pb_web)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.srl_web)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // With no cache, every load and every pull-to-refresh reload fetches from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar shows the 0 to 100 progress value that WebChromeClient reports.
                progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
                // This runs on every page finish, so a pull-to-refresh stops once the reloaded
                // page has loaded.
                refreshLayout.finishRefresh()
                super.onPageFinished(view, url)
            }
        }
        // Pulling is off unless the caller passes is_refresh as true; load-more is always off.
        refreshLayout.setEnableRefresh(intent.getBooleanExtra("is_refresh", false))
        refreshLayout.setEnableLoadMore(false)
        // A pull reloads the page currently shown, which may differ from the url extra after
        // navigation.
        refreshLayout.setOnRefreshListener { webView.reload() }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    // Back steps through the page history before closing the screen.
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        webView.destroy()
        super.onDestroy()
    }
}
