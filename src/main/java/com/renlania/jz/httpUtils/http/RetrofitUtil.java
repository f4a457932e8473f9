/*
 * Holds one lazily created RetrofitUtil and, inside it, an AllApi service built with 30-second
 * connect, read and write timeouts, Gson conversion and RxJava 2 call adapters; initRetrofit may
 * be called before every request.
 */
package com.renlania.jz.httpUtils.http;

import com.renlania.jz.httpUtils.url.ApiAddress;
import com.renlania.jz.httpUtils.utils.InterceptorUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 AllApi：每个请求带上登录 token 请求头并打印日志；地址来自 ApiAddress.getBaseUrl()
 */
public class RetrofitUtil {
    private static final int TIMEOUT = 30;
    /**
     * volatile so the double-checked lookup in getInstance never sees a partly constructed
     * instance from another thread.
     */
    private static volatile RetrofitUtil instance;
    private String baseUrl;
    private AllApi allApi;

    private RetrofitUtil() {
    }

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Built once per base URL, so a changed address setting takes effect on the next call.
     */
    public synchronized AllApi initRetrofit() {
        String url = ApiAddress.getBaseUrl();
        // Example: two calls with one URL build once; after the URL changes, the next call builds
        // a new client and service.
        if (allApi == null || !url.equals(baseUrl)) {
            // The header interceptor is added before the log interceptor, so OkHttp runs it first
            // and the log interceptor sees its changes.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(InterceptorUtil.HeaderInterceptor())
                    .addInterceptor(InterceptorUtil.LogInterceptor())
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
            allApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(AllApi.class);
            baseUrl = url;
        }
        return allApi;
    }
}
