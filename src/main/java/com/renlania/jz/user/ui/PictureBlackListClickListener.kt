/*
 * Click handler for the blacklist option: after the shared 500 ms throttle on the stored view, it
 * asks the activity to add to the blacklist and closes the dialog.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class PictureBlackListClickListener(
    private val clickedView: View,
    private val activity: PictureDynamicActivity,
    private val dialogView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {
  override fun onClick(it: View) {
    val currentClickTime = System.currentTimeMillis()
    // ignore repeated clicks within 500 ms, except on checkable views
    if (currentClickTime - clickedView.getLastClickTime() > 500 ||
        clickedView is Checkable) {
      // Only accepted clicks update the stamp, so ignored clicks never extend the 500 ms window.
      clickedView.setLastClickTime(currentClickTime)
      activity.addToBlackList()
      dialog.dismiss()
    }
  }
}
