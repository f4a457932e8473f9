/*
 * Blacklist action for the AlertDialog it is given: after the 500 ms debounce it calls the
 * activity's addToBlackList() and then closes the dialog; what adding involves is left entirely to
 * addToBlackList().
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class VideoDynamicActivity1ShowMoreDialogLet6(
    private val clickedView: View,
    private val activity: VideoDynamicActivity1,
    private val dialogView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(currentClickTime)
            activity.addToBlackList()
            dialog.dismiss()
        }
    }
}
