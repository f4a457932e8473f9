/*
 * Bottom popup that lets the user take a photo or pick one from the gallery, then reports a single
 * image path through the result callback. The type given at construction picks the title text and
 * the two counts passed to ImageSelectorUtil: 1 and 1 for TYPE_ADVERT, and 16 and 9 for any other
 * value. The camera and gallery paths handle results the same way, and every path, cancel
 * included, ends by dismissing the popup.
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

class ImageSelectorPopupView(
    context: Context,
    val type: Int,
    val result: (String) -> Unit
) :
    BottomPopupView(context) {
    /**
     * Only TYPE_ADVERT is tested, so TYPE_BACKGROUND and any other number take the else branches.
     */
    companion object {
        const val TYPE_ADVERT = 1
        const val TYPE_BACKGROUND = 2
    }

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_title).text = if (type == TYPE_ADVERT) {
            "修改头像"
        } else {
            "修改背景墙"
        }
        findViewById<TextView>(R.id.tv_camera).onClick {
            // This cast requires the popup to be built with an Activity context; any other Context
            // throws ClassCastException here.
            ImageSelectorUtil.openCamera(
                context as Activity,
                if (type == TYPE_ADVERT) 1 else 16,
                if (type == TYPE_ADVERT) 1 else 9,
                object : OnImageSelectListener {
                    override fun onResult(list: List<LocalMedia>) {
                        if (list.isNotEmpty()) {
                            // Only the first item is used: its cropped file when it was cut,
                            // otherwise its real path.
                            val imagePath = if (list[0].isCut) {
                                list[0].cutPath
                            } else {
                                list[0].realPath
                            }
                            result.invoke(imagePath)
                        }
                        // Runs whether or not anything came back, so an empty list closes the
                        // popup without calling result.
                        dismiss()
                    }
                })
        }
        findViewById<TextView>(R.id.tv_image).onClick {
            ImageSelectorUtil.openGallery(
                context as Activity,
                false,
                if (type == TYPE_ADVERT) 1 else 16,
                if (type == TYPE_ADVERT) 1 else 9,
                listener = object : OnImageSelectListener {
                    override fun onResult(list: List<LocalMedia>) {
                        if (list.isNotEmpty()) {
                            val imagePath = if (list[0].isCut) {
                                list[0].cutPath
                            } else {
                                list[0].realPath
                            }
                            result.invoke(imagePath)
                        }
                        dismiss()
                    }
                })
        }

        findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_image_select_popup
    }
}
