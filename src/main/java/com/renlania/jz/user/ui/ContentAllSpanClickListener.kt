/*
 * Expands the post text to an unlimited line count when the show-all span is tapped, reapplies the
 * highlighted article text, and can reveal the collapse control. ContentCollapseClickListener
 * reverses these steps.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.user.widget.ShowAllTextView

internal class ContentAllSpanClickListener(
    private val data: ListDynamicData,
    private val activity: VideoDynamicActivity
) : ShowAllTextView.ShowAllSpan.OnAllSpanClickListener {

    override fun onClick(widget: View) {

        // The line limit is assigned before the text, so the text is set under the new limit. This
        // span click has no repeat-click guard.
        activity.findViewById<ShowAllTextView>(R.id.tv_content).maxShowLines = Integer.MAX_VALUE
        activity.findViewById<ShowAllTextView>(R.id.tv_content).myText =
            AitTextColorUtils.getAitText(activity, data.article)
        // The collapse control becomes visible only when originalLineCount exceeds calcLineCount;
        // otherwise its visibility is left as it was.
        if (activity.findViewById<ShowAllTextView>(R.id.tv_content).originalLineCount
            > activity.findViewById<ShowAllTextView>(R.id.tv_content).calcLineCount
        ) {
            activity.findViewById<TextView>(R.id.tv_close).visibility = View.VISIBLE
        }
    }
}
