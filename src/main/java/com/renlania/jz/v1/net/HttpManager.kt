/*
 * Keeps a single cached ApiService together with the URL it was built from. The instance getter
 * compares that URL with ApiAddress.getBaseUrl() on every read. When the two differ, or nothing is
 * cached yet, it builds a new OkHttp client and Retrofit service and stores both.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.httpUtils.url.ApiAddress
import com.renlania.jz.httpUtils.utils.InterceptorUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ApiService

/**
 * 提供 ApiService：每个请求带上登录 token 请求头并打印日志；地址来自 ApiAddress.getBaseUrl()
 */
object HttpManager {
    private const val TIMEOUT = 30L
    private var baseUrl: String? = null
    private var service: ApiService? = null

    /**
     * Built once per base URL, so a changed address setting takes effect on the next call.
     */
    val instance: ApiService
        /**
         * The getter is synchronized so that two threads reading at once cannot both build a
         * service, or see service and baseUrl from different builds.
         */
        @Synchronized get() {
            val url = ApiAddress.getBaseUrl()
            var api = service
            if (api == null || url != baseUrl) {
                // Interceptors run in the order added, so the log interceptor sees the request
                // after the header interceptor has changed it. Connect, read and write each time
                // out after 30 seconds.
                val client = OkHttpClient.Builder()
                    .addInterceptor(InterceptorUtil.HeaderInterceptor())
                    .addInterceptor(InterceptorUtil.LogInterceptor())
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build()
                // Retrofit's baseUrl throws for a malformed URL. If that happens, the fields below
                // are not reached and the old cached pair stays as it was.
                api = Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService::class.java)
                service = api
                baseUrl = url
            }
            // api is non-null here: it is either the cached service or the one just built.
            return api!!
        }
}
