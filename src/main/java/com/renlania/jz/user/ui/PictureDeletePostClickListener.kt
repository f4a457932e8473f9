/*
 * Click handler for deleting the shown post. A throttled click sends a DeletePostSender request
 * with the activity's post id. On success it shows a toast, posts a REFRESH_DYNAMIC event on the
 * default EventBus and finishes the activity.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.hjq.toast.ToastUtils
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.sender.DeletePostSender
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import org.greenrobot.eventbus.EventBus

class PictureDeletePostClickListener(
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
      clickedView.setLastClickTime(currentClickTime)
      // Requires activity.mPostDetailData to be set; if it is null, the !! throws
      // NullPointerException on the click.
      DeletePostSender(activity.mPostDetailData!!.id)
          .post(activity, object : BaseSender.OnHttpListener() {
            // Only success is handled here; other outcomes fall to the base listener.
            override fun onSuccess(result: Any?) {
              super.onSuccess(result)
              ToastUtils.show("删除帖子成功")
              // Posted before finish(), so subscribers receive the event while this activity still
              // exists.
              EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_DYNAMIC))
              activity.finish()
            }
          })

    }
  }
}
