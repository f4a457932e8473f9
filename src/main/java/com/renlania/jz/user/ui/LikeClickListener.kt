/*
 * Toggles the like on the current post. It sends a PostLikeSender request with the post id and the
 * author id. On success it updates the bean's count and isLike flag, posts a DynamicChangeEvent,
 * and redraws the like count and icon, playing the like animation only when the post becomes
 * liked. If the request fails, the bean and the screen stay as they were.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.v1.entity.resp.PostDetailBean
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import org.greenrobot.eventbus.EventBus

class LikeClickListener(private val clickedView: View, private val activity: PictureDynamicActivity,
                        private val likeAnim: WJueJinLikeAnim) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = System.currentTimeMillis()
        if (lastClickTime - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = lastClickTime
            (clickedView as LinearLayout).let {
                // With no loaded detail the click is used up by the 500 ms guard, but no request
                // is sent.
                activity.mPostDetailData?.let { bean: PostDetailBean ->
                    PostLikeSender(bean.id, bean.userId).post(activity,
                        object : BaseSender.OnHttpListener() {
                            override fun onSuccess(content: Any?) {
                                super.onSuccess(content)
                                // The count is adjusted from the flag's value before the flip. For
                                // example, isLike 0 with fabulous 5 gives 6, and a second
                                // successful click takes it back to 5. Any non-zero flag counts as
                                // liked and decrements the count.
                                if (bean.isLike == 0) {
                                    bean.fabulous++
                                } else {
                                    bean.fabulous--
                                }
                                // The flip always leaves isLike at 0 or 1, so the when below
                                // always matches one branch.
                                bean.isLike = if (bean.isLike == 1) 0 else 1
                                // The event carries the post id, the constant 2, and the new like
                                // state and count, so any EventBus subscriber to
                                // DynamicChangeEvent gets the values after the change.
                                EventBus.getDefault().post(
                                    DynamicChangeEvent(
                                        activity.mPostDetailData?.id!!,
                                        2,
                                        bean.isLike,
                                        bean.fabulous
                                    )
                                )
                                // The text is taken from the bean's updated count rather than
                                // parsed from the view, so the bean stays the single source for
                                // the number.
                                activity.findViewById<TextView>(R.id.tv_post_like_number)
                                    .let { tvLikeNumber: TextView ->
                                        tvLikeNumber.text = bean.fabulous.toString()
                                    }
                                // The icon follows the new state, so it shows what the server has
                                // just confirmed.
                                when (bean.isLike) {
                                    0 -> {
                                        activity.findViewById<ImageView>(R.id.iv_like)
                                            .let { ivLike: ImageView ->
                                                ivLike.setImageResource(R.drawable.ic_like_unselected_59x54)
                                            }
                                    }
                                    1 -> {
                                        activity.findViewById<ImageView>(R.id.iv_like)
                                            .let { ivLike: ImageView ->
                                                ivLike.setImageResource(R.drawable.ic_like_selected_59x54)
                                            }
                                        // The animation plays only when a like is added, never
                                        // when it is removed.
                                        likeAnim.show()
                                    }
                                }
                            }
                        })
                }
            }
        }
    }

}
