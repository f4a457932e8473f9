/*
 * Dismiss listener that resets the reply state when the dialog closes: it empties the input text
 * and hint, clears mReplyUserId and mReplyCommentId, then hides the soft keyboard 100 ms later.
 */
package com.renlania.jz.user.ui

import android.content.DialogInterface
import android.widget.TextView
import com.renlania.jz.R

internal class VideoDynamicActivity1ShowDialog2(
    internal val activity: VideoDynamicActivity1
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.etEdit?.text?.clear()
        activity.etEdit?.hint = ""
        activity.mReplyUserId = ""
        activity.mReplyCommentId = ""
        activity.findViewById<TextView>(R.id.tv_user_name).postDelayed(VideoDynamicActivity1ShowDialog2Runnable(this), 100)
    }
}
