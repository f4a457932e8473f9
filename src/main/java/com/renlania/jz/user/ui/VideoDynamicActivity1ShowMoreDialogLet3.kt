/*
 * Delete action for the AlertDialog it is given: after the 500 ms debounce it sends a
 * DeletePostSender request for the current post, and on success shows a confirmation toast and
 * finishes VideoDynamicActivity1.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.hjq.toast.ToastUtils
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.sender.DeletePostSender
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class VideoDynamicActivity1ShowMoreDialogLet3(
    private val clickedView: View,
    private val activity: VideoDynamicActivity1,
    private val dialogView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(currentClickTime)
            // Requires mPostDetailData to be set; the !! throws a NullPointerException when it is
            // null.
            val dataId = activity.mPostDetailData!!.id
            DeletePostSender(dataId).post(activity, object : BaseSender.OnHttpListener<Any>() {
                override fun onSuccess(content: Any?) {
                    // The toast and finish happen only in onSuccess, so the screen stays open
                    // unless the delete request succeeds.
                    super.onSuccess(content)

                    ToastUtils.show("删除帖子成功")
                    activity.finish()
                }
            })
        }
    }
}
