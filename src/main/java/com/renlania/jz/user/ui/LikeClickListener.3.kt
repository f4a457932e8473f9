/*
 * Debounced like button: a click sends a like request for the activity's loaded post, and
 * LikeSuccessListener updates the count and icon once the server replies.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.v1.ext.lastClickTime

class LikeClickListener constructor(private val target: View,
                                    private val activity: VideoDynamicActivity1) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowTime: Long = System.currentTimeMillis()
        // Clicks within 500 ms of the last one on this target are ignored, unless the target is
        // Checkable.
        if (nowTime - target.lastClickTime > 500
            || target is Checkable
        ) {
            target.lastClickTime = nowTime
            target as ImageView
            // Nothing is sent while the post detail is still null.
            activity.mPostDetailData?.let {
                PostLikeSender(it.id, it.userId).post(activity, LikeSuccessListener(it, activity))
            }
        }
    }
}
