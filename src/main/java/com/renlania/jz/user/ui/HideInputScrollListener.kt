/*
 * Scroll listener that, on any scroll change while the activity reports its keyboard open, queues
 * a HideInputRunnable on the input field.
 */
package com.renlania.jz.user.ui

import androidx.core.widget.NestedScrollView
import com.renlania.jz.R
import com.renlania.jz.widget.ait.AitEditText

class HideInputScrollListener internal constructor(
    internal val activity: PictureDynamicActivity
) : NestedScrollView.OnScrollChangeListener {
  override fun onScrollChange(
    v: NestedScrollView,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
  ) {
    // hide the soft keyboard shortly after the content scrolls
    if (activity.isKeyBoardOpen) {
      // Each scroll event queues its own runnable, each run 30 ms later.
      activity.findViewById<AitEditText>(R.id.et_input).postDelayed(
          HideInputRunnable(this), 30)
    }
  }
}
