/*
 * Supplies images to the XPopup viewer through Glide, passing every source through exactly as
 * given, with no URL prefixing.
 */
package com.renlania.jz.v1.ext

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class LocalImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        // 加载圆角，可以使用Glide的Transformation
        Glide.with(imageView)
            .load(uri)
            .apply(RequestOptions())
            .into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File {
        var data = uri
        // submit().get() blocks the calling thread until the file is cached, or throws when the
        // load fails.
        return Glide.with(context).downloadOnly().load(data).submit().get()
    }
}
