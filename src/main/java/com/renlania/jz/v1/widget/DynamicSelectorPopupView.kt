/*
 * Offers a bottom sheet with image, video and cancel choices for picking media. Each media choice
 * opens the gallery through ImageSelectorUtil. When the picker returns, the list goes to result,
 * tagged with FILE_IMAGE or FILE_VIDEO, and the popup closes.
 */
package com.renlania.jz.v1.widget

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.ImageSelectorUtil
import com.renlania.jz.v1.utils.OnImageSelectListener
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.core.BottomPopupView

class DynamicSelectorPopupView(
    context: Context,
    val max: Int,
    val result: (Int, List<LocalMedia>) -> Unit
) : BottomPopupView(context) {
    companion object{
        /**
         * Type codes passed as the first argument of result so that the caller can tell images
         * from videos.
         */
        const val FILE_IMAGE : Int = 0
        const val FILE_VIDEO : Int = 1
    }

    override fun onCreate() {
        val tv_image = findViewById<TextView>(R.id.tv_image)
        tv_image.onClick {
            // The context is cast to Activity, so the popup must be built with an Activity
            // context, or the click throws ClassCastException. max caps the number of images.
            ImageSelectorUtil.openGalleryCrops(
                context as Activity, true, max, object : OnImageSelectListener {
                    override fun onResult(imags: List<LocalMedia>) {
                        result.invoke(FILE_IMAGE, imags)
                        dismiss()
                    }
                })
        }
        // 视频
        val tv_video = findViewById<TextView>(R.id.tv_video)
        tv_video.onClick {
            // Unlike the image path, this call is not given max.
            ImageSelectorUtil.openGalleryVideo(
                context as Activity,
                true,
                object : OnImageSelectListener {
                    override fun onResult(videos: List<LocalMedia>) {
                        result.invoke(FILE_VIDEO, videos)
                        dismiss()
                    }
                })
        }
        val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
        tv_cancel.onClick {
            // Cancel closes the popup without calling result.
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dynamic_select_popup
    }
}
