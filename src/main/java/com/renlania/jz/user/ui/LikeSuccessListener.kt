/*
 * Success callback for a like toggle: adjusts the like count on the shared data, flips isLike
 * between 0 and 1, posts a DynamicChangeEvent with the new state, and updates the count text and
 * heart icon.
 */
package com.renlania.jz.user.ui

import android.widget.ImageView
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.event.DynamicChangeEvent
import org.greenrobot.eventbus.EventBus

class LikeSuccessListener(private val data: ListDynamicData, private val activity: VideoDynamicActivity1) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        super.onSuccess(content)
        // The count moves before isLike flips, so isLike 0 with fabulous 5 becomes isLike 1 with
        // fabulous 6.
        if (data.isLike == 0) {
            data.fabulous++
        } else {
            data.fabulous--
        }
        data.isLike = if(data.isLike == 1) 0 else 1
        EventBus.getDefault().post(DynamicChangeEvent(activity.mPostDetailData?.id!!, 2, data.isLike, data.fabulous))
        activity.findViewById<TextView>(R.id.tv_like_num).text = data.fabulous.toString()
        // Any isLike value other than 0 or 1 leaves the icon unchanged.
        when (data.isLike) {
            0 -> {
                activity.findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.like_image)
            }
            1 -> {
                activity.findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_selected)
            }
        }
    }
}
