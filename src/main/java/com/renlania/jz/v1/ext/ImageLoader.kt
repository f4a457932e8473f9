/*
 * Supplies images to the XPopup viewer through Glide, first turning relative string paths into
 * full URLs.
 */
package com.renlania.jz.v1.ext

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlania.jz.util.UrlImagePath
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class ImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        var data = uri
        if (uri is String) {
            //此处处理当uri = stringData 时不带域名则需将域名补全
            if (!uri.startsWith("http")) {
                data = UrlImagePath.getUrl_image_water() + uri
            }
        }
        // 加载圆角，可以使用Glide的Transformation
        Glide.with(imageView)
            .load(data)
            .apply(RequestOptions())
            .into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File {
        var data = uri
        if (uri is String) {
            //此处处理当uri = stringData 时不带域名则需将域名补全
            if (!uri.startsWith("http")) {
                data = UrlImagePath.getUrl_image_water() + uri
            }
        }
        // This blocks the calling thread until Glide finishes the download, and a failed load
        // surfaces as an exception from get().
        return Glide.with(context).downloadOnly().load(data).submit().get()
    }
}
