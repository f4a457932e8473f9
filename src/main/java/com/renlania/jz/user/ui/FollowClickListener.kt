/*
 * Toggles following of the post's author. It sends an AttentionSender request with the author's
 * userId and, on success, flips the local isFocus flag, shows the matching toast and asks the
 * activity to refresh its follow state.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.hjq.toast.ToastUtils
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.ext.lastClickTime

internal class FollowClickListener(
    private val target: View,
    private val activity: VideoDynamicActivity
) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime
            val data = activity.mPostDetailData
            if (data != null) {
                // The same request is sent whether the user is following or unfollowing; only the
                // local flag decides which toast appears.
                AttentionSender(data.userId).post(activity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        // The flag changes only after the request succeeds. Example: false becomes
                        // true and shows the follow toast; true becomes false and shows the
                        // unfollow toast.
                        data.isFocus = !data.isFocus
                        if (data.isFocus){
                            ToastUtils.show("关注成功")
                        }else{
                            ToastUtils.show("取消关注成功")
                        }
                        // Runs after the flip, so the activity refreshes with the updated flag
                        // already stored in data.
                        activity.setFocusState()
                    }
                })
            }

        }
    }
}
