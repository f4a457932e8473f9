/*
 * Gets the video height from the picture URL and, if it is non-zero, applies it on the UI thread
 * through VideoHeightRunnable.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.util.UrlImagePath

class PlayVideoRunnable(private val activity: VideoDynamicActivity1) : Runnable {
    override fun run() {
        val videoHeight = activity.getHeight(UrlImagePath.url_image + activity.mPostDetailData?.picture)
        if (videoHeight != 0) {
            activity.runOnUiThread(VideoHeightRunnable(activity, videoHeight))
        }
    }
}
