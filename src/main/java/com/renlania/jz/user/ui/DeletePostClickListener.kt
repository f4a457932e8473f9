/*
 * Deletes the current post after confirmation from a dialog. It sends a DeletePostSender request
 * with the post id and, on success, shows a toast, then closes the dialog and the screen.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.hjq.toast.ToastUtils
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.sender.DeletePostSender
import com.renlania.jz.v1.ext.lastClickTime

internal class DeletePostClickListener(
    private val target: View,
    private val activity: VideoDynamicActivity,


    private val dialog: AlertDialog

) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime

            // Requires mPostDetailData to be loaded; if it is null, the !! throws
            // NullPointerException before any request is sent.
            val id = activity.mPostDetailData!!.id
            // The activity finishes only on success. The dialog is dismissed before finishing, and a
            // failed request leaves the screen open.
            DeletePostSender(id).post(activity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    // The super call runs first, so the base listener's success handling still
                    // takes place before the toast and the closing steps.
                    super.onSuccess(content)
                    ToastUtils.show("删除帖子成功")
                    dialog.dismiss()
                    activity.finish()
                }
            })


        }
    }
}
