/*
 * Clears Glide's image caches through one shared instance that holds no state. Memory clearing
 * runs only on the main thread. Disk clearing moves to a new thread when called from the main
 * thread and runs inline otherwise, and it then empties the photo cache directory by hand.
 */
package com.renlania.jz.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide 图片缓存清理
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** 清除内存缓存和磁盘缓存 */
    public void clearImageAllCache(Context context) {
        clearImageMemoryCache(context);
        clearImageDiskCache(context);
    }

    /** 内存缓存只能在主线程清 */
    public void clearImageMemoryCache(Context context) {
        // Called off the main thread, this does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /** 磁盘缓存不能在主线程清，在主线程调用时另起线程 */
    public void clearImageDiskCache(Context context) {
        // Using the application context keeps the background thread from holding an Activity.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> clearDisk(app)).start();
        } else {
            clearDisk(app);
        }
    }

    private void clearDisk(Context context) {
        Glide.get(context).clearDiskCache();
        // 缓存目录里残留的文件一并删掉
        File dir = Glide.getPhotoCacheDir(context);
        if (dir != null) {
            // Deletes the contents but keeps the directory itself.
            deleteChildren(dir);
        }
    }

    private void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Children are deleted first because a directory must be empty before it can be
            // deleted; failed deletes are ignored.
            if (f.isDirectory()) deleteChildren(f);
            f.delete();
        }
    }
}
