/*
 * Resets the comment input when a dialog is dismissed: clears the text and the hint, empties the
 * reply comment and reply user ids, and then hides the soft keyboard.
 */
package com.renlania.jz.user.ui

import android.content.DialogInterface
import android.widget.TextView
import com.renlania.jz.R
import com.lxj.xpopup.util.KeyboardUtils

internal class DismissListener(private val activity: VideoDynamicActivity) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {

        activity.etEdit?.text?.clear()
        activity.etEdit?.hint = ""
        activity.mReplyCommentId = ""
        activity.mReplyUserId = ""
        // The keyboard is hidden 100 ms later through the tv_user_name view's message queue, not
        // inside the dismiss callback itself.
        activity.findViewById<TextView>(R.id.tv_user_name).postDelayed(object : Runnable {
            override fun run() {
                KeyboardUtils.hideSoftInput(activity.findViewById<TextView>(R.id.tv_user_name))
            }
        }, 100)
    }
}
