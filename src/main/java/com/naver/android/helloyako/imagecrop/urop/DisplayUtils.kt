package com.naver.android.helloyako.imagecrop.urop

import android.content.Context

/**
 * 裁剪模块自己的尺寸换算
 */
object DisplayUtils {

    /** dp 转 px，四舍五入 */
    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
