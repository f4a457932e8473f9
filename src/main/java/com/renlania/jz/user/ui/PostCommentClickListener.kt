/*
 * Calls the activity's postComment on click, accepting at most one click per 500 ms unless the
 * view is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class PostCommentClickListener(
    private val clickedView: View,
    val activity: VideoDynamicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()//两次点击间隔大于500毫秒才响应，过滤掉重复点击
        if (time - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            // The time is stamped before posting, so a second tap within 500 ms does not post
            // again.
            clickedView.setLastClickTime(time)
            val textView = clickedView as TextView
            activity.postComment()
        }
    }
}
