/*
 * Click handler that, after the per-view throttle, dismisses the dialog and opens
 * PostVisibleActivity with the owns value of the detail given at construction.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.v1.entity.resp.PostDetailBean
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class PicturePostVisibleClickListener(
    private val clickedView: View,
    private val detail: PostDetailBean,
    private val activity: PictureDynamicActivity,
    private val dialogView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {
  override fun onClick(it: View) {
    val currentClickTime = System.currentTimeMillis()
    // ignore repeated clicks within 500 ms, except on checkable views
    if (currentClickTime - clickedView.getLastClickTime() > 500 ||
        clickedView is Checkable) {
      clickedView.setLastClickTime(currentClickTime)
      // The dialog is dismissed before launching, so it is gone when the new screen opens.
      dialog.dismiss()
      // Reads owns from the constructor's detail rather than from activity.mPostDetailData.
      PostVisibleActivity.launch(activity, detail.owns)
    }
  }
}
