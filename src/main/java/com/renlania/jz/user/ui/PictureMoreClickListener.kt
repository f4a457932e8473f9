/*
 * Click handler that, once the 500 ms per-view throttle passes, asks the activity to show its more
 * dialog.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class PictureMoreClickListener(
    private val clickedView: View,
    private val activity: PictureDynamicActivity
) : View.OnClickListener {
  override fun onClick(it: View) {
    // Checkable views skip the time check but still record the new time.
    val currentClickTime = System.currentTimeMillis()
    // ignore repeated clicks within 500 ms, except on checkable views
    if (currentClickTime - clickedView.getLastClickTime() > 500 ||
        clickedView is Checkable) {
      clickedView.setLastClickTime(currentClickTime)
      activity.showMoreDialog()
    }
  }
}
