/*
 * On a throttled click, builds a like animation on the like icon and sends a like toggle for the
 * loaded post; LikeHttpListener then updates the count, the icon and the animation.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.widget.boom.WJueJinLikeAnim

class LikeClickListener(
    private val clickedView: View,
    val activity: VideoDynamicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()//两次点击间隔大于500毫秒才响应，过滤掉重复点击
        // The time is stored before the request, so a second tap within 500 ms sends nothing.
        if (time - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(time)
            val linearLayout = clickedView as LinearLayout
            // With no post detail loaded, the click still counts for throttling but sends nothing.
            activity.mPostDetailData?.let {
                val likeButton = activity.findViewById<ImageView>(R.id.iv_like)
                val likeAnim =
                    WJueJinLikeAnim.Builder(likeButton, R.drawable.ic_like_selected_59x54).create()
                PostLikeSender(it.id, it.userId).post(activity, LikeHttpListener(it, likeAnim, this))
            }
        }

    }

}
