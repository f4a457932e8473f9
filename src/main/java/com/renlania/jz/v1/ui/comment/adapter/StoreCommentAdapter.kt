/*
 * Binds store comments into rows that show the avatar, name, relative date, like count, star
 * rating, wealth level, collapsible text, nested replies and a three-column image grid. Tapping
 * the like area calls setLike, which posts a like request through a network sender. On success it
 * flips the item's like state and count in place, redraws the icon and rebinds the whole list. A
 * success on the row bound at position 0 also posts a refresh event on the default EventBus. Row
 * taps go to the listener given to setMentionListener.
 */
package com.renlania.jz.v1.ui.comment.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.night_store_activity.adapter.CommentImageAdapter
import com.renlania.jz.user.adpter.OnMentionListener
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.comment.entity.StoreCommentItem
import com.renlania.jz.v1.ui.comment.sender.StoreOrderCommentLikeSender
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextLinesUtils
import com.renlania.jz.widget.boom.WJueJinLikeAnim

import kotlinx.android.synthetic.main.item_store_comment.view.*

import org.greenrobot.eventbus.EventBus

class StoreCommentAdapter : BaseAdapter<StoreCommentItem>() {
    /**
     * Stays null until setMentionListener is called, so row taps do nothing before then.
     */
    private var mMentionListener: OnMentionListener? = null


    override fun getLayoutId() = R.layout.item_store_comment

    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreCommentItem, position: Int) {
        val context = holder.itemView.context

        with(holder.itemView) {
        MyGlide.showImage(context, iv_avatar, item.headPortrait)
        tv_name.text=item.userName
        tv_date.text = TimeUtils.getRelativeTime(item.createTime)

        // Counts above 1000 are scaled to thousands and given a "k" suffix: 1500 passes 1.5 to
        // NumberUtil.decimalFormatUpOne. Exactly 1000 still shows as "1000".
        val likeCount =
                if (item.fabulous > 1000) NumberUtil.decimalFormatUpOne(item.fabulous.div(1000.0)) + "k"
                else item.fabulous.toString()

        tv_like_number.text = likeCount
        ratingbar.setStar(item.appraiseLevel.toFloat())
        // A recycled row may still carry a 3-line limit from an earlier item, so the limit is
        // raised before the new text is set and measured.
        tv_comment_content.maxLines=200
        tv_comment_content.text=item.content
        tv_level.setLevel(item.wealthLevel)

        if (tv_comment_content.lineCount >3) {
            tv_comment_content.maxLines = 3
            tv_all.visibility = View.VISIBLE
        }
        else{
            tv_all.visibility=View.GONE
        }
        // Each bind makes a new reply adapter and layout manager. A null or empty reply list hides
        // the nested list.
        if(item.commentAllDTOList!=null&&item.commentAllDTOList.isNotEmpty()){
            rv_child_comment.visibility=View.VISIBLE
            val manager = LinearLayoutManager(context)
            val adapter= StoreCommentChildAdapter()
            rv_child_comment.adapter=adapter
            manager.orientation = LinearLayoutManager.VERTICAL
            rv_child_comment.layoutManager=manager
            adapter.setData(item.commentAllDTOList)
        } else{
            rv_child_comment.visibility=View.GONE
        }




        if(item.appraisePictureList.isNotEmpty()){
            rv_comment_image.visibility=View.VISIBLE
            val manager = GridLayoutManager(context,3)
            val adapter= CommentImageAdapter(context, item.appraisePictureList,true)
            rv_comment_image.adapter=adapter
            rv_comment_image.layoutManager=manager
                // The spacing decoration is added only once per RecyclerView, so rebinding a
                // recycled row does not stack gaps. It sets 5dp spacing for 3 columns, matching
                // the grid span.
                if (rv_comment_image.itemDecorationCount == 0) {
                    rv_comment_image.addItemDecoration(
                            GridViewSpaceDecoration(
                                    DisplayUtils.dp2px(context, 5f),
                                    3
                            )
                    )
                }
        }else{
            rv_comment_image.visibility=View.GONE
        }

        // Collapse long content to 3 lines and toggle the "show all" label accordingly
        TextLinesUtils.measureTextLine(
                tv_comment_content,
                item.content,
                3,
                tv_all,
                255f
        )

        tv_all.onClick{
            // The expanded state is kept on the item itself. Collapsing restores the 3-line limit.
            // Expanding lifts the limit to 200 lines and sets the full text again.
            if (item.isOpenAll) {
                item.isOpenAll=false
                holder.itemView.findViewById<TextView>(R.id.tv_comment_content).maxLines=3
                it.text="全文"
            } else {
                item.isOpenAll=true
                holder.itemView.findViewById<TextView>(R.id.tv_comment_content).maxLines=200
                holder.itemView.findViewById<TextView>(R.id.tv_comment_content).text=item.content
                it.text = "收起"
            }
        }


        // Type 1 shows the liked icon and type 0 the unliked one. Any other value leaves whatever
        // icon the recycled view last had.
        when (item.fabulousType) {
            0 -> {
                iv_like.setImageResource(R.drawable.ic_like_unselected)
            }
            1 -> {
                iv_like.setImageResource(R.drawable.ic_like_selected)
            }
        }


        ll_like.onClick {
            setLike(item, position, holder)
        }

        iv_avatar.onClick {
            // Anonymous comments (isAnonymous == 1) don't open a profile. The context is cast to
            // Activity, so the list must be hosted by an Activity.
            if (item.isAnonymous != 1)
                (holder.itemView.context as Activity).let { HomePageActivity.launch(it, item.userId) }
        }

        holder.itemView.onClick {
            mMentionListener?.onMention(item.userId, item.userName, item.id)
        }
        }

    }

    /**
     * Sends the like toggle for this comment and its author, then updates the item only after the
     * server reports success.
     */
    private fun setLike(
        item: StoreCommentItem,
        position: Int,
        holder: BaseViewHolder
    ) {
        val id = item.id
        val idUser = item.userId
        // The animation is built before the request but shown only when the result is a like.
        val anim = WJueJinLikeAnim.Builder(holder.itemView.iv_like, R.drawable.ic_like_selected).create()
        StoreOrderCommentLikeSender(id, idUser).post(holder.itemView.context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                // Updates the item captured when the row was bound.
                item.fabulousType = if (item.fabulousType == 1) 0 else 1
                // Any type other than 1 becomes 1 and adds one to the count. For example, 0 likes
                // of 12 becomes 1 with 13, and un-liking takes it back to 12.
                if (item.fabulousType == 1) {
                    item.fabulous += 1
                } else {
                    item.fabulous -= 1
                }
                when (item.fabulousType) {
                    0 -> {
                        holder.itemView.iv_like.setImageResource(R.drawable.ic_like_unselected)
                    }
                    1 -> {
                        holder.itemView.iv_like.setImageResource(R.drawable.ic_like_selected)
                        anim.show()
                    }
                }
                // Rebinds every row, so the like count text is redrawn from the updated item.
                notifyDataSetChanged()
                // The position is the one captured at bind time, not the row's current place in
                // the list.
                if (position == 0) {
                    EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_COMMENT))
                }
            }
        })
    }


    fun setMentionListener(listener: OnMentionListener) {
        mMentionListener = listener
    }
}
