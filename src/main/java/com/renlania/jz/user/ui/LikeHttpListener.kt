/*
 * Applies a successful like toggle locally: flips isLike and adjusts fabulous on the shared post
 * data, broadcasts the new state through EventBus, then refreshes the count text and like icon,
 * playing the animation only when the post becomes liked.
 */
package com.renlania.jz.user.ui

import android.widget.ImageView
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import org.greenrobot.eventbus.EventBus

internal class LikeHttpListener(
    private val data: ListDynamicData,
    private val likeAnim: WJueJinLikeAnim,
    private val clickListener: LikeClickListener
) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        // The count is adjusted from the old isLike before it is flipped, so isLike 0 with
        // fabulous 7 becomes isLike 1 with fabulous 8.
        if (data.isLike == 0) {
            data.fabulous = data.fabulous + 1
        } else {
            data.fabulous = data.fabulous - 1
        }
        data.isLike = if (data.isLike == 1) 0 else 1
        // Sends the post id, the constant 2, and the updated like state and count.
        EventBus.getDefault().post(
            DynamicChangeEvent(
                clickListener.activity.mPostDetailData?.id!!,
                2,
                data.isLike,
                data.fabulous
            )
        )
        val tvLikeNum = clickListener.activity.findViewById<TextView>(R.id.tv_like_num)
        tvLikeNum.text = data.fabulous.toString()
        when (data.isLike) {
            0 -> clickListener.activity.findViewById<ImageView>(R.id.iv_like)
                .setImageResource(R.drawable.ic_like_unselected_59x54)
            1 -> {
                clickListener.activity.findViewById<ImageView>(R.id.iv_like)
                    .setImageResource(R.drawable.ic_like_selected_59x54)
                likeAnim.show()
            }
        }
    }
}
