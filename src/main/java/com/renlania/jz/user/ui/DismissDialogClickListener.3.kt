/*
 * Dismisses the given dialog when the target view is clicked, unless the last accepted click on
 * that target was 500 ms or less ago and the target is not Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.v1.ext.lastClickTime

internal class DismissDialogClickListener(
    private val target: View,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime
            dialog.dismiss()
        }
    }
}
