/*
 * doBlur shrinks the bitmap and makes sure it has a mutable copy. It then runs three rounds of a
 * horizontal pass from pixels into temp and a vertical pass from temp back into pixels, and writes
 * the result into the bitmap. boxBlur keeps a running sum per channel, so each pixel costs the
 * same whatever the radius. clamp and index map a position along a row or column to the flat pixel
 * array.
 */
package com.renlania.jz.util.blur;

import android.graphics.Bitmap;

/**
 * 图片模糊：先缩小再做盒式模糊（横竖各一遍，重复三次，接近高斯模糊），用作毛玻璃背景
 */
public class BlurUtil {

    /**
     * @param source     原图，不会被修改
     * @param scaleRatio 缩小倍数（小于 1 按 1），缩得越小越快越模糊
     * @param radius     缩小后图上的模糊半径（px）
     * @return 模糊后的小图，显示时由 ImageView 拉伸
     */
    public static Bitmap doBlur(Bitmap source, int scaleRatio, int radius) {
        int ratio = Math.max(1, scaleRatio);
        int w = Math.max(1, source.getWidth() / ratio);
        int h = Math.max(1, source.getHeight() / ratio);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true);
        // createScaledBitmap can hand back the source itself when the size is unchanged. Copying
        // then keeps the source untouched, and setPixels needs a mutable bitmap.
        if (bitmap == source || !bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Negative radii become 0, and large ones are capped at the longer side. For example, w
        // 40, h 30 and radius 100 give r 40.
        int r = Math.min(Math.max(radius, 0), Math.max(w, h));
        // With a radius of 0, the scaled copy is returned without blurring.
        if (r < 1) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each round writes temp and then pixels again, so pixels always holds the latest result
        // when the loop ends.
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, temp, w, h, r, true);
            boxBlur(temp, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 一维盒式模糊：每个像素取前后各 r 个像素（越界的取边缘像素）的平均值。
     * horizontal 为 true 时按行，否则按列；结果写入 out
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // The window covers 2r+1 pixels; for example, r 2 averages 5 pixels.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // This primes the window for position 0. Edge clamping makes the first pixel count r+1
            // times.
            for (int k = -r; k <= r; k++) {
                int p = in[index(line, clamp(k, len), w, horizontal)];
                // Alpha uses an unsigned shift so it stays between 0 and 255. The other channels
                // are masked to their own byte.
                a += p >>> 24; red += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                // Integer division rounds each channel's average down before the channels are
                // packed back into one pixel.
                out[index(line, i, w, horizontal)] =
                        ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // 窗口右移一格：加入 i+r+1，移出 i-r
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                // For positions near the start, i - r clamps to 0, so the edge pixel leaves the
                // window as often as it was counted in.
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
