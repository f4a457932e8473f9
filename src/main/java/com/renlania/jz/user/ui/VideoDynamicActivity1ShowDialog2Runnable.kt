/*
 * Hides the soft keyboard through the tv_user_name view; VideoDynamicActivity1ShowDialog2 posts it
 * with a 100 ms delay after the dialog is dismissed.
 */
package com.renlania.jz.user.ui

import android.widget.TextView
import com.renlania.jz.R
import com.lxj.xpopup.util.KeyboardUtils

internal class VideoDynamicActivity1ShowDialog2Runnable(
    private val listener: VideoDynamicActivity1ShowDialog2
) : Runnable {
    override fun run() {
        KeyboardUtils.hideSoftInput(listener.activity.findViewById<TextView>(R.id.tv_user_name))
    }
}
