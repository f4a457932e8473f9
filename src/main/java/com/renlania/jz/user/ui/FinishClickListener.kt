/*
 * Finishes the activity when the target view is clicked, ignoring clicks within 500 ms of the last
 * accepted one unless the target is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.renlania.jz.v1.ext.lastClickTime

internal class FinishClickListener(
    private val target: View,
    private val activity: VideoDynamicActivity
) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime
            activity.finish()
        }
    }
}
