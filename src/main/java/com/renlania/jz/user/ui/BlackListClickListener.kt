/*
 * Adds the post's author to the blacklist through the activity, then dismisses the dialog. It uses
 * the same 500 ms repeat-click guard as the other listeners here.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.v1.ext.lastClickTime

internal class BlackListClickListener(
    private val target: View,
    private val activity: VideoDynamicActivity,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        // Example: clicks at 1000 ms and 1300 ms differ by 300, which is not above 500, so the
        // second click is dropped.
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime
            activity.addToBlackList()
            dialog.dismiss()
        }
    }
}
