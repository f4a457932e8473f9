package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.hjq.toast.ToastUtils
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.entity.resp.PostDetailBean
import com.renlania.jz.v1.ext.lastClickTime

/**
 * Toggles following of the post's author. It sends an AttentionSender request with the author's
 * userId and, on success, flips the local isFocus flag, shows a toast for the new state and asks
 * the activity to redraw its focus control. If the detail is not loaded or the request fails,
 * nothing changes.
 */
class FocusClickListener(private val clickedView: View, private val activity: PictureDynamicActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = System.currentTimeMillis()
        if (lastClickTime - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = lastClickTime
            (clickedView as ImageView).let {
                // When the detail is null, the click still counts for the 500 ms guard, but no
                // request is sent.
                activity.mPostDetailData?.let { bean: PostDetailBean ->
                    AttentionSender(bean.userId).post(activity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            // The same request is used for both follow and unfollow, and the local
                            // flag flips only after the server replies. For example, false becomes
                            // true and the first toast is shown.
                            bean.isFocus = !bean.isFocus
                            if (bean.isFocus) {
                                ToastUtils.show("关注成功")
                            } else {
                                ToastUtils.show("取消关注成功")
                            }
                            // This call comes after the flip, so setFocusState reads the new
                            // value.
                            activity.setFocusState()
                        }
                    })
                }
            }
        }
    }

}
