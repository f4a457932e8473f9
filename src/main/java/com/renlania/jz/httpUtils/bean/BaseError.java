/*
 * Gson fills both fields from a failed request's JSON; getError turns them into one message to
 * display.
 */
package com.renlania.jz.httpUtils.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 请求失败时返回的错误类
 */

public class BaseError {
    @SerializedName("error")
    public String error;
    @SerializedName("error_description")
    public String error_description;

    public String getError() {
        String str = "操作失败";
        // A null or empty description keeps the fixed default text; the error field is not read
        // here.
        if (!TextUtils.isEmpty(error_description)) {
            str = error_description;
        }
        return str;
    }
}
