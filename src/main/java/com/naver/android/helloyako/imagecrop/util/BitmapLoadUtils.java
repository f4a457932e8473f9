/*
 * Prepares images for cropping. decode34 reads the image size, centre-crops images that are taller
 * than 3:4 after a downsampled decode, and saves the crop with bitmapConvertToFile as a JPEG under
 * the app cache's crop folder. decodeSampled limits the decoded long side by doubling
 * inSampleSize. Each helper signals failure by returning null.
 */
package com.naver.android.helloyako.imagecrop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪用的图片读写
 */
public class BitmapLoadUtils {

    /** 读图时长边最多这么多像素，超过就按 2 的倍数采样缩小 */
    private static final int MAX_SIDE = 2048;

    /**
     * 比 3:4 更窄（更高）的图，居中裁成 3:4 存进缓存目录并返回路径；
     * 不比 3:4 窄的图不用裁，返回原图路径。width/height 为 0 时从文件读。
     * 例如 1080x1920 裁成 1080x1440。
     */
    public static String decode34(Context context, String path, int width, int height) {
        if (path == null) {
            return null;
        }
        // A bounds-only decode reads the size without loading any pixels. If the file cannot be
        // read, the sizes stay non-positive, so the next check returns the path unchanged.
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            width = bounds.outWidth;
            height = bounds.outHeight;
        }
        // Cross-multiplication avoids a division. For 1080x1920, 4320 < 5760, so the image is
        // cropped. For 1080x1440, 4320 >= 4320, so it is returned as is.
        if (width <= 0 || height <= 0 || width * 4 >= height * 3) {
            return path;
        }
        Bitmap bitmap = decodeSampled(path, width, height);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        // The height comes from the sampled width because the bitmap may have shrunk. For a
        // 1080x1920 bitmap, h is 1440 and the top offset is (1920-1440)/2 = 240.
        int h = Math.min(bitmap.getHeight(), w * 4 / 3);
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - h) / 2, w, h);
        File file = bitmapConvertToFile(context, cropped, System.currentTimeMillis() + "_34");
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * 把图片以 JPEG 存到缓存目录 crop/name.jpg，失败返回 null
     */
    public static File bitmapConvertToFile(Context context, Bitmap bitmap, String name) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "crop");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        // 先压到内存再写文件
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bytes)) {
            return null;
        }
        // try-with-resources closes the stream on success and on failure. Any write exception is
        // printed and turns into a null result.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts at 1 and doubles until the long side divided by the sample size is at most MAX_SIDE.
     * For a 5000 px side: 5000 becomes 2, 2500 becomes 4, and 1250 stops, giving inSampleSize 4.
     */
    private static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(width, height) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
