/*
 * Closes the options dialog and opens the post visibility screen with the post's owns value, when
 * the target view is clicked and the 500 ms repeat guard allows it.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.v1.ext.lastClickTime

internal class PostVisibleClickListener(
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
            dialog.dismiss()
            // The owns value comes from detail, the post passed in at construction, not from the
            // activity's mPostDetailData.
            PostVisibleActivity.launch(activity,detail.owns)
        }
    }
}
