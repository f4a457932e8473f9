package com.renlania.jz.util;

import android.content.Context;
import android.text.TextUtils;

import com.renlania.jz.MyApp;

/**
 * 登录凭证（token）检查
 */
public class TinyUtils {

    /** 已保存登录 token 时为 true（UserShareUtil 存在 "login" 文件的 "token" 键里） */
    public static boolean isCookieNotEmpty() {
        String token = MyApp.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString("token", "");
        return !TextUtils.isEmpty(token);
    }
}
