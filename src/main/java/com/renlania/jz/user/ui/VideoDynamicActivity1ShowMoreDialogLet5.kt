/*
 * Report action for the AlertDialog it is given: after the 500 ms debounce it opens ReportActivity
 * for the post author's userId taken from detail, then closes the dialog.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class VideoDynamicActivity1ShowMoreDialogLet5(
    private val clickedView: View,
    private val detail: ListDynamicData,
    private val activity: VideoDynamicActivity1,
    private val dialogView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(currentClickTime)
            // The report screen is launched before dismiss, so the dialog closes only after the
            // launch call returns.
            ReportActivity.launch(activity,detail.userId)
            dialog.dismiss()
        }
    }
}
