/*
 * Posted to the UI thread by VideoHeightRunnable, it sets the video player's layout height to the
 * measured value.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.R
import com.renlania.jz.user.widget.MyJzvdPlayer

internal class ApplyVideoHeightRunnable(
    private val playVideoRunnable: VideoHeightRunnable,
    private val videoHeight: Int
) : Runnable {
    override fun run() {
        val jzvdStd =
            playVideoRunnable.activity.findViewById<MyJzvdPlayer>(R.id.video_player)
        val layoutParams = jzvdStd.layoutParams
        layoutParams.height = videoHeight
        // Reassigning layoutParams, rather than only mutating them, makes the view request a new
        // layout.
        playVideoRunnable.activity.findViewById<MyJzvdPlayer>(R.id.video_player).layoutParams =
            layoutParams
    }
}
