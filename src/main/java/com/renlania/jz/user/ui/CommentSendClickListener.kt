/*
 * Posts the text of the et_input field as a comment through the activity's postComment, or only
 * hides the soft keyboard when the field is empty. Repeat clicks within 500 ms of the last
 * accepted one are ignored unless the view is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.renlania.jz.R
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.utils.KeyInputManager
import com.renlania.jz.widget.ait.AitEditText

class CommentSendClickListener(private val clickedView: View, private val activity: PictureDynamicActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = System.currentTimeMillis()
        if (lastClickTime - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = lastClickTime
            (clickedView as Button).let {
                val content = activity.findViewById<AitEditText>(R.id.et_input)?.text.toString()
                // Only an empty string counts as empty, so text made of spaces alone is still sent
                // to postComment.
                if (content.isEmpty()) {
                    KeyInputManager.hideInput(
                        activity, activity.window
                    )
                } else {
                    activity.postComment(content)
                }
            }
        }
    }

}
