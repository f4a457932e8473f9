/*
 * Static entry points that load images into views with Glide. Each one first checks canLoad, so
 * nothing starts for a null view or a finishing or destroyed Activity. Methods that take server
 * images pass the string through fullUrl, which adds the UrlImagePath.getUrl_image() prefix to
 * bare keys. showImageLocal and showImageVideoImage hand the path to Glide unchanged. The variants
 * differ only in request options: placeholders, a fixed size with centre crop, a video frame, or a
 * custom target that sets the image as a view background.
 */
package com.renlania.jz.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 加载图片。服务器返回的图片是文件 key，拼上 UrlImagePath.getUrl_image() 才是地址；
 * 已是 http(s)、file、content 地址或本地绝对路径的原样加载。
 */
public class MyGlide {

    /** 网络图片（key 或完整地址） */
    public static void showImage(Context context, ImageView imageView, String url) {
        if (!canLoad(context, imageView)) return;
        // No placeholder options are set, so an empty url leaves the view without an image.
        Glide.with(context).load(fullUrl(url)).into(imageView);
    }

    /** 网络图片，加载中和失败时显示 defaultRes */
    public static void showImage(Context context, ImageView imageView, String url, int defaultRes) {
        if (!canLoad(context, imageView)) return;
        Glide.with(context).load(fullUrl(url))
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).fallback(defaultRes))
                .into(imageView);
    }

    /** 按给定宽高（px）加载并居中裁剪 */
    public static void showImageSize(Context context, ImageView imageView, String url, int width, int height) {
        if (!canLoad(context, imageView)) return;
        RequestBuilder<Drawable> request = Glide.with(context).load(fullUrl(url));
        // Both sizes must be positive for the override; otherwise Glide sizes the image to the
        // view as usual.
        if (width > 0 && height > 0) {
            request = request.apply(new RequestOptions().override(width, height).centerCrop());
        }
        request.into(imageView);
    }

    /** 本地图片（文件路径或 content uri），不拼地址 */
    public static void showImageLocal(Context context, ImageView imageView, String path) {
        if (!canLoad(context, imageView)) return;
        // The path does not go through fullUrl, so it must already be a path or uri Glide can
        // load.
        Glide.with(context).load(path).into(imageView);
    }

    /** 本地视频的首帧 */
    public static void showImageVideoImage(Context context, ImageView imageView, String videoPath) {
        if (!canLoad(context, imageView)) return;
        // frameOf(0) decodes the frame at time 0 as a still image.
        Glide.with(context).load(videoPath).apply(RequestOptions.frameOf(0).centerCrop()).into(imageView);
    }

    /** 视频在 frameTimeMicros（微秒）处的画面，作封面 */
    public static void loadVideoScreenshot(Context context, String url, ImageView imageView, long frameTimeMicros) {
        if (!canLoad(context, imageView)) return;
        // Unlike showImageVideoImage, this goes through fullUrl, so a server key works. A value of
        // 1000000 micros takes the frame at one second.
        Glide.with(context).load(fullUrl(url))
                .apply(RequestOptions.frameOf(frameTimeMicros).centerCrop())
                .into(imageView);
    }

    /** 图片作为 view 的背景 */
    public static void showImageLayout(Context context, View view, String url) {
        // A defaultRes of 0 means no placeholder options.
        showImageLayout(context, view, url, 0);
    }

    /** 图片作为 view 的背景，加载中和失败时用 defaultRes（0 为不设） */
    public static void showImageLayout(Context context, View view, String url, int defaultRes) {
        if (!canLoad(context, view)) return;
        RequestBuilder<Drawable> request = Glide.with(context).load(fullUrl(url));
        if (defaultRes != 0) {
            // With defaultRes 0 no placeholder is set, so the background is cleared while loading
            // and on failure.
            request = request.apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).fallback(defaultRes));
        }
        request.into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // When Glide clears the request, the background goes back to the placeholder, so
                // the view stops showing a drawable Glide may reuse.
                view.setBackground(placeholder);
            }

            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                view.setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * 完整地址：空为 null（Glide 显示 fallback），已带协议或为本地绝对路径的原样返回，否则拼上图片地址前缀
     */
    static String fullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null lets Glide show the request's fallback drawable, if one is set.
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("content:") || url.startsWith("android.resource:") || url.startsWith("/")) {
            return url;
        }
        // For example, the key "img/a.jpg" becomes the UrlImagePath.getUrl_image() prefix followed
        // directly by "img/a.jpg", with no separator added.
        return UrlImagePath.getUrl_image() + url;
    }

    /** 页面已销毁或 view 为空时不加载（Glide 对已销毁的 Activity 会抛异常） */
    private static boolean canLoad(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Finishing counts as well as destroyed, so no load is started for an Activity that is
            // closing.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Other contexts, such as the application context, always load.
        return true;
    }
}
