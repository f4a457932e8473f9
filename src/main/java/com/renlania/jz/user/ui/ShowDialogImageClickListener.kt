/*
 * Debounced image click that opens the activity's dialog through showDialog, ignoring repeat
 * clicks within 500 ms unless the target is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.v1.ext.lastClickTime

class ShowDialogImageClickListener constructor(private val target: View,
                                               private val activity: VideoDynamicActivity1) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowTime: Long = System.currentTimeMillis()
        if (nowTime - target.lastClickTime > 500
            || target is Checkable
        ) {
            target.lastClickTime = nowTime
            target as ImageView
            activity.showDialog()
        }
    }
}
