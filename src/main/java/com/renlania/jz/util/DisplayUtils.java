/*
 * Static helpers that convert between dp and pixels using the display density, and that measure
 * text width with a new Paint.
 */
package com.renlania.jz.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * dp / px 换算与文字宽度
 */
public class DisplayUtils {

    /** dp 转 px，四舍五入 */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up for positive values: 10dp at density 2.75
        // gives 27.5 + 0.5, which truncates to 28px.
        return (int) (dpValue * density + 0.5f);
    }

    /** px 转 dp，四舍五入 */
    public static int px2dp(Context context, int pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 文字按 textSizeSp 大小绘制时的宽度（px），null 按空串算
     */
    public static int getTextWidth(Context context, String text, int textSizeSp) {
        // A new Paint uses the default typeface, so widths can differ from text drawn in another
        // font.
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        // Rounding up with ceil means the result is never narrower than the measured text.
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }
}
