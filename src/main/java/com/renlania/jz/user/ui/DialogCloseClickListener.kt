/*
 * Closes the activity's dialog on click, ignoring repeat clicks within 500 ms.
 */
package com.renlania.jz.user.ui

import android.app.Dialog
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class DialogCloseClickListener(
    private val clickedView: View,
    val activity: VideoDynamicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()//两次点击间隔大于500毫秒才响应，过滤掉重复点击
        // Checkable views skip the throttle; otherwise, clicks at 1000 and 1300 ms accept only the
        // first, since 300 is not over 500.
        if (time - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(time)
            val imageView = clickedView as ImageView
            if (activity.mDialog != null) {
                activity.mDialog?.dismiss()
            }
        }
    }
}
