/*
 * Sets the activity's status bar to one solid color by clearing the translucent flag and enabling
 * system-bar background drawing, which the status bar color setting needs in order to show.
 */
package com.naver.android.helloyako.imagecrop;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 裁剪页的状态栏颜色
 */
public class StatusBarUtil {

    /** 状态栏设为纯色 color */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
