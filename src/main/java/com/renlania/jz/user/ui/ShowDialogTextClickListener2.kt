/*
 * Debounced text click that opens the activity's dialog through showDialog; a repeat within 500 ms
 * on the same target is ignored unless it is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.v1.ext.lastClickTime

class ShowDialogTextClickListener2 constructor(private val target: View,
                                               private val activity: VideoDynamicActivity1) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowTime: Long = System.currentTimeMillis()
        if (nowTime - target.lastClickTime > 500
            || target is Checkable
        ) {
            target.lastClickTime = nowTime
            target as TextView
            activity.showDialog()
        }
    }
}
