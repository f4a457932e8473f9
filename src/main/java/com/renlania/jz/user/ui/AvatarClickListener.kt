/*
 * Opens the home page of the post's author when the avatar is clicked, and drops repeat clicks
 * that arrive within 500 ms of the last accepted one unless the view is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.renlania.jz.v1.entity.resp.PostDetailBean
import com.renlania.jz.v1.ext.lastClickTime
import com.shehuan.niv.NiceImageView

class AvatarClickListener(private val clickedView: View, private val activity: PictureDynamicActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = System.currentTimeMillis()
        // For example, if the last accepted click was at 1000 ms and the next comes at 1400 ms,
        // the gap of 400 is not over 500, so that click is dropped and the stored time stays at
        // 1000.
        if (lastClickTime - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = lastClickTime
            (clickedView as NiceImageView).let {
                activity.mPostDetailData?.let { bean: PostDetailBean ->
                    HomePageActivity.launch(activity, bean.userId)
                }
            }
        }
    }

}
