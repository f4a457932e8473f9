/*
 * Builds the OkHttp interceptors for the app's HTTP client, plus a logcat helper. The logging
 * interceptor passes each line through d, which splits long text into chunks. The header
 * interceptor reads the saved token from the "login" preferences on every request, so a sign-in or
 * sign-out takes effect on the next call without rebuilding the client.
 */
package com.renlania.jz.httpUtils.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlania.jz.MyApp;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorUtil {
    /**
     * 日志拦截器
     *
     * @return HttpLoggingInterceptor
     */
    public static HttpLoggingInterceptor LogInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        d(MainUtil.LOGGER, message);
                    }

                });
        // HEADERS logs request and response lines with their headers, but not the bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        return httpLoggingInterceptor;
    }

    /**
     * 请求头拦截器：已登录时每个请求带上 token 请求头。The token is the one UserShareUtil keeps
     * in its "login" preferences after sign-in.
     *
     * @return Interceptor
     */
    public static Interceptor HeaderInterceptor() {
        return chain -> {
            Request.Builder builder = chain.request().newBuilder();
            String token;
            try {
                token = MyApp.getInstance()
                        .getSharedPreferences("login", Context.MODE_PRIVATE)
                        .getString("token", "");
            } catch (RuntimeException e) {
                // No application yet: the request goes out without a token.
                token = null;
            }
            // This one check covers both the empty-string default for a missing token and the null
            // set by the catch.
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            return chain.proceed(builder.build());
        };
    }

    /**
     * 日志，过长时分段输出
     *
     * @param tag  标签
     * @param text 内容
     */
    public static void d(final String tag, String text) {
        // Each logcat line holds at most 4096 minus the tag length characters. With a 10-character
        // tag the chunks are 4086 long, so a 9000-character text logs as 4086, then 4086, then
        // 828.
        int max_str_length = 4096 - tag.length();
        //超过单条长度时
        while (text.length() > max_str_length) {
            Log.d(tag, text.substring(0, max_str_length));
            text = text.substring(max_str_length);
        }
        //剩余部分
        Log.d(tag, text);
    }
}
