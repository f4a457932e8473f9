/*
 * Opens the activity's options dialog through showMoreDialog() when tapped, ignoring repeat taps
 * within 500 ms of the last accepted one on the same view unless it is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class VideoDynamicActivity1SetClickOnClick7(
    private val clickedView: View,
    private val activity: VideoDynamicActivity1
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(currentClickTime)
            activity.showMoreDialog()
        }
    }
}
