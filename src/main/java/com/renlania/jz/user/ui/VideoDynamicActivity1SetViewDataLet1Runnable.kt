/*
 * Shows the blurred bitmap made by VideoDynamicActivity1SetViewDataLet1 in the iv_blur image view;
 * because it touches views, it is run through runOnUiThread.
 */
package com.renlania.jz.user.ui

import android.graphics.Bitmap
import android.widget.ImageView
import com.renlania.jz.R

internal class VideoDynamicActivity1SetViewDataLet1Runnable(
    private val  parent: VideoDynamicActivity1SetViewDataLet1,
    private val blur: Bitmap
) : Runnable {

    override fun run() {
        parent.activity.findViewById<ImageView>(R.id.iv_blur).let {imageView ->
            imageView.setImageBitmap(blur)
        }
    }
}
