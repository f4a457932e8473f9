/*
 * Two small helpers, a comma-list splitter and a version name lookup, both of which return empty
 * values instead of null.
 */
package com.renlania.jz.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用小工具
 */
public class Utils {

    /**
     * 把逗号分隔的字符串拆成列表，去掉首尾空白和空项；null 或空串得到空列表。
     * 例如 "a.jpg, b.jpg,," 得到 [a.jpg, b.jpg]
     */
    public static List<String> split(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        // String.split drops trailing empty pieces, and the isEmpty check below drops blank ones
        // in the middle. For example, "a, ,b" gives [a, b].
        for (String s : str.split(",")) {
            String item = s.trim();
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    /** 应用版本名，取不到时为 "" */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
