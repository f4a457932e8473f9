/*
 * Opens the report screen for the post author's userId, then dismisses the options dialog. Clicks
 * within 500 ms of the last accepted one are ignored unless the target is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.v1.ext.lastClickTime

internal class ReportClickListener(
    private val target: View,
    private val detail: ListDynamicData,
    private val activity: VideoDynamicActivity,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime
            // The userId comes from detail, the post given at construction, not from the
            // activity's mPostDetailData.
            ReportActivity.launch(activity, detail.userId)
            dialog.dismiss()
        }
    }
}
