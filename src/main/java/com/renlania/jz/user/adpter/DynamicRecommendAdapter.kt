/*
 * A RecyclerView adapter that shows a list of ListDynamicData items as cards with a picture,
 * avatar, user name, topic text, like count and like icon. Tapping the picture opens a picture or
 * video detail screen by item type. Tapping the like area sends a like request. Only after it
 * succeeds does the adapter flip the item's like state and count in the shared data list,
 * broadcast a DynamicChangeEvent and rebind the row.
 */
package com.renlania.jz.user.adpter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.user.ui.VideoDynamicActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.widget.boom.WJueJinLikeAnim

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class DynamicRecommendAdapter(val context: Context, var data: ArrayList<ListDynamicData>) :
    RecyclerView.Adapter<DynamicRecommendAdapter.DynamicRecommendHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicRecommendHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_dynamic_recommend, parent, false)
        return DynamicRecommendHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: DynamicRecommendHolder, position: Int) {
        val item = data[position]
        holder.tvUserName.text = item.userName
        // Counts above 1000 are scaled to thousands: 1500 becomes 1.5, which is passed to
        // NumberUtil.decimalFormatUpOne with "k" appended. Exactly 1000 shows as "1000" because
        // the test is strict.
        var like =
            if (item.fabulous > 1000) "${NumberUtil.decimalFormatUpOne(item.fabulous / 1000.0)}k" else item.fabulous.toString()
        holder.tvLikeNumber.text = like
        // An isLike value other than 0 or 1 leaves whatever icon the recycled view already had.
        when (item.isLike) {
            0 -> holder.ivLike.setImageResource(R.drawable.ic_like_unselected_38x35)
            1 -> holder.ivLike.setImageResource(R.drawable.ic_like_selected_38x35)
        }
        holder.ivPicture.layoutParams =
            holder.ivPicture.layoutParams.apply {
                // Screen width minus three 10dp gaps, split into two columns, then set to a 3:4
                // width-to-height ratio. For example, 1080 minus 90 is 990, halved to 495, divided
                // by 3 to 165, times 4 gives 660.
                height =
                    (ScreenUtils.getScreenWidth(holder.itemView.context) - DisplayUtils.dp2px(
                        holder.itemView.context,
                        10f
                    ) * 3) / 2 / 3 * 4
            }
        MyGlide.showImage(context, holder.ivPicture, item.pageImages)
        MyGlide.showImage(context, holder.ivAvatar, item.headPortrait)
        holder.tvTopicName.text = item.article
        // Listeners are replaced on every bind, so a recycled view never keeps a previous item's
        // click.
        holder.ivPicture.onClick {
            launchToDetail(item)
        }
        holder.llLike.onClick {
            setLike(position, holder)
        }
        when (item.type) {
            0 -> {
                // INVISIBLE keeps the icon's space in the layout, while GONE removes the duration
                // text entirely.
                holder.ivVideoType.visibility = View.INVISIBLE
                holder.tvVideoDuration.visibility = View.GONE
            }
            1 -> {
                holder.ivVideoType.visibility = View.VISIBLE
                holder.tvVideoDuration.visibility = View.VISIBLE
            }
        }

    }

    /**
     * context must be an Activity, or the cast throws. Any type other than 0 opens the video
     * screen.
     */
    fun launchToDetail(item: ListDynamicData) {
        if (item.type == 0) {
            PictureDynamicActivity.launch(context as Activity, item.id)
        } else {
            VideoDynamicActivity.launch(context as Activity, item.id)
        }
    }

    /**
     * The position captured at bind time is used to index data when the response arrives.
     */
    fun setLike(position: Int, holder: DynamicRecommendHolder) {
        val item = data[position]
        val postSender = PostLikeSender(item.id, item.userId)
        // The like animation is built before the request but only shown on success.
        val bl = WJueJinLikeAnim.Builder(holder.ivLike, R.drawable.ic_like_selected_38x35).create()
        postSender.post(context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // Example: liked with 10 likes becomes 9 likes with isLike set to 0.
                if (data[position].isLike == 1) {
                    data[position].fabulous -= 1
                } else {
                    data[position].fabulous += 1
                }
                data[position].isLike = if (data[position].isLike == 1) 0 else 1

                // item is the object read at the start of setLike, so this reads the newly flipped
                // state.
                when (item.isLike) {
                    0 -> holder.ivLike.setImageResource(R.drawable.ic_like_unselected_38x35)
                    1 -> {
                        holder.ivLike.setImageResource(R.drawable.ic_like_selected_38x35)
                        bl.show()
                    }
                }
                // Posted on the default EventBus with the item's id, new like flag and new count.
                EventBus.getDefault().post(
                    DynamicChangeEvent(
                        data[position].id,
                        2,
                        data[position].isLike,
                        data[position].fabulous,
                        3
                    )
                )
                // Rebinding refreshes the like-count text, which the lines above do not set
                // directly.
                notifyItemChanged(position)
            }
        })
    }

    /**
     * Looks up each child view once per inflated row so binds reuse the references.
     */
    class DynamicRecommendHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPicture = view.findViewById<ImageView>(R.id.iv_picture)
        val ivVideoType = view.findViewById<ImageView>(R.id.iv_video_stop)
        val tvTopicName = view.findViewById<TextView>(R.id.tv_topic_name)
        val ivAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
        val tvUserName = view.findViewById<TextView>(R.id.tv_username)
        val ivLike = view.findViewById<ImageView>(R.id.iv_like)
        val tvLikeNumber = view.findViewById<TextView>(R.id.tv_like_unb)
        val tvVideoDuration = view.findViewById<TextView>(R.id.tv_video_duration)
        val llLike = view.findViewById<LinearLayout>(R.id.ll_like)
    }
}
