/*
 * Saves a Bitmap as a JPEG into the shared Pictures folder and reports success as a boolean. The
 * image is compressed into memory first. On Android 10 and later it is written through a
 * MediaStore insert. On older versions it goes to a file in the public Pictures directory,
 * followed by a media scan broadcast. Any exception along the way is printed and turned into
 * false.
 */
package com.renlania.jz.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把图片以 JPEG 存进系统相册（Pictures 目录），成功返回 true。
     * Android 10 起经 MediaStore 写入，之前直接写文件再通知媒体库扫描。
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null || fileName == null) {
            return false;
        }
        // 先压到内存，再写进相册
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 asks for the least lossy JPEG, and a failed compress returns before anything
        // is created in storage.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // RELATIVE_PATH places the entry under Pictures without needing a file path.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // A null uri means the resolver did not create the entry.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                // try-with-resources closes the stream on both success and failure.
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    if (out == null) {
                        return false;
                    }
                    bytes.writeTo(out);
                    return true;
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, fileName);
            // An existing file with the same name is overwritten.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bytes.writeTo(out);
            }
            // The broadcast asks the media scanner to index the new file so gallery apps can list
            // it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
