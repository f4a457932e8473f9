/*
 * Measures the post picture's height from its full URL and, if the height is nonzero, hands it to
 * ApplyVideoHeightRunnable on the UI thread.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.util.UrlImagePath

internal class VideoHeightRunnable(val activity: VideoDynamicActivity) : Runnable {
    override fun run() {
        val videoHeight =
            activity.getHeight(UrlImagePath.url_image + (activity.mPostDetailData)?.picture)
        if (videoHeight != 0) {
            activity.runOnUiThread(
                ApplyVideoHeightRunnable(this, videoHeight)
            )
        }
    }
}
