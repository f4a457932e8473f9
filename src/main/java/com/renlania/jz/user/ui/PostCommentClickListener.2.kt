/*
 * Debounced send button: calls the activity's postComment at most once per 500 ms for this target;
 * Checkable targets are never throttled.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.v1.ext.lastClickTime

class PostCommentClickListener constructor(private val target: View,
                                           private val activity: VideoDynamicActivity1) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowTime: Long = System.currentTimeMillis()
        if (nowTime - target.lastClickTime > 500
            || target is Checkable
        ) {
            target.lastClickTime = nowTime
            target as TextView
            activity.postComment()
        }
    }
}
