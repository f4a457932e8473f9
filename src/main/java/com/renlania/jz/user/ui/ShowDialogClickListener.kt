/*
 * Opens the activity's dialog when the image view is clicked, dropping repeat clicks within 500 ms
 * unless the view is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class ShowDialogClickListener(
    private val clickedView: View,
    val activity: VideoDynamicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()//两次点击间隔大于500毫秒才响应，过滤掉重复点击
        if (time - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(time)
            // Requires clickedView to be an ImageView, or this throws ClassCastException.
            val imageView = clickedView as ImageView
            activity.showDialog()
        }
    }
}
