/*
 * Click handler that only dismisses the dialog, behind the same per-view 500 ms throttle as the
 * other picture dialog listeners.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class PictureCancelClickListener(
    private val clickedView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {
  override fun onClick(it: View) {
    // Example: with a stamp of 1000 and a click at 1400 the gap is 400, so it is ignored; at 1600
    // the gap is 600, so it is accepted. A gap of exactly 500 is ignored.
    val currentClickTime = System.currentTimeMillis()
    // ignore repeated clicks within 500 ms, except on checkable views
    if (currentClickTime - clickedView.getLastClickTime() > 500 ||
        clickedView is Checkable) {
      clickedView.setLastClickTime(currentClickTime)
      dialog.dismiss()
    }
  }
}
