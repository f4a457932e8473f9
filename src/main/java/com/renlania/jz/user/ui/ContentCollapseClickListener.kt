/*
 * Collapses the post text back to three lines on click, reapplies the highlighted article text and
 * hides the collapse control, undoing ContentAllSpanClickListener.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.user.widget.ShowAllTextView
import com.renlania.jz.v1.ext.lastClickTime

internal class ContentCollapseClickListener(
    private val target: View,
    private val data: ListDynamicData,
    private val activity: VideoDynamicActivity
) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        // Clicks within 500 ms of the last accepted one are dropped, but a Checkable target always
        // passes. Example: a click at 1000 ms is accepted, 1400 ms is dropped (400 is not above
        // 500), and 1501 ms is accepted.
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime
            activity.findViewById<ShowAllTextView>(R.id.tv_content).maxShowLines = 3
            // The text is set again after the limit drops to 3, so it is applied under the
            // three-line limit.
            activity.findViewById<ShowAllTextView>(R.id.tv_content).myText =
                AitTextColorUtils.getAitText(activity, data.article)
            activity.findViewById<TextView>(R.id.tv_close).visibility = View.GONE
        }
    }
}
