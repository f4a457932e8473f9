/*
 * Glide target that receives the loaded bitmap, blurs it with BlurUtil.doBlur and hands the result
 * to VideoDynamicActivity1SetViewDataLet1Runnable, which is posted to the UI thread through
 * runOnUiThread.
 */
package com.renlania.jz.user.ui

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renlania.jz.util.blur.BlurUtil

class VideoDynamicActivity1SetViewDataLet1 internal constructor(
    internal val activity: VideoDynamicActivity1
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val blur = BlurUtil.doBlur(resource, 20, 50)
        val runnable = VideoDynamicActivity1SetViewDataLet1Runnable(this,blur)
        activity.runOnUiThread(runnable)
    }
}
