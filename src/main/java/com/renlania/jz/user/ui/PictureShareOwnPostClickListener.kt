/*
 * Click handler that shares the post after the per-view throttle. Unlike the other-post listener,
 * it blocks only when the activity's post data is loaded and its owns flag is 1, and then shows
 * the permission toast. Otherwise it opens SearchAndChooseActivity as an image-trend share with
 * the detail's title, article, head portrait and id.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.hjq.toast.ToastUtils
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.v1.entity.resp.PostDetailBean
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class PictureShareOwnPostClickListener(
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
      val mPostDetailData = activity.mPostDetailData
      // Null data, or owns 0 or 2, all reach the share branch; only owns == 1 with loaded data
      // shows the toast.
      if (mPostDetailData != null && mPostDetailData.owns == 1) {
        ToastUtils.show("当前帖子设置了权限，不可分享")
      } else {
        SearchAndChooseActivity.launchForShare(
            activity,
        detail.title,
        detail.article,
        detail.headPortrait,
        detail.id,
        SearchAndChooseActivity.Companion.ShareType.TYPE_IMAGE_TREND, "")

        // On the toast path the dialog is not dismissed, so it stays on screen.
        dialog.dismiss()
      }

    }
  }
}
