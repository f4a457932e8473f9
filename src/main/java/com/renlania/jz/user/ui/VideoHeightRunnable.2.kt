/*
 * Sets the video player's layout height to the given pixel value; PlayVideoRunnable posts it
 * through runOnUiThread.
 */
package com.renlania.jz.user.ui

import android.view.ViewGroup
import com.renlania.jz.R

class VideoHeightRunnable(private val activity: VideoDynamicActivity1, private val videoHeight: Int) : Runnable {
    override fun run() {
        val layoutParams: ViewGroup.LayoutParams = activity.findViewById<EmptyUiPlayer>(R.id.video_player).layoutParams
        layoutParams.height = videoHeight
        // Reassigning layoutParams makes the view request a new layout; changing the height field
        // alone does not.
        activity.findViewById<EmptyUiPlayer>(R.id.video_player).layoutParams = layoutParams
    }
}
