package com.renlania.jz.v1.utils

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * Thin wrappers over BridgeWebView that swap the library callback types for Kotlin lambdas.
 */
object JsBridgeUtils {

    /**
     * 注册H5端回调该APP时需要的方法，并自动回调h5执行回调
     *
     * @param webView 被注册方法的BridgeWebView
     * @param method_name 被注册方法的名称
     * @param params 要回传h5的参数
     * @param callback 如果不需要表达注册方法时，可传null
     */
    fun registerHandler(
        webView: BridgeWebView,
        method_name: String,
        params: String = "",
        callback: ((backMsg: String) -> Unit)? = null
    ) {
        // Each time H5 calls method_name, the app replies with the fixed params regardless of what
        // H5 sent. The reply goes out before callback runs.
        webView.registerHandler(method_name, BridgeHandler { data, function ->
            function.onCallBack(params)
            callback?.invoke(data)
        })
    }

    /**
     * 注册该APP调用H5端方法，并获取H5传回的数据
     *
     * @param webView 被注册方法的BridgeWebView
     * @param method_name 被注册方法的名称
     * @param params 要传H5的参数
     * @param callback 可传null、但建议传，用于获取H5的数据
     */
    fun callHandler(
        webView: BridgeWebView,
        method_name: String,
        params: String = "",
        callback: ((data: String) -> Unit)? = null
    ) {
        // If callback is null, whatever H5 sends back is ignored.
        webView.callHandler(method_name, params, CallBackFunction { backData ->
            callback?.invoke(backData)
        })
    }
}
