/*
 * Shows a list of interaction messages (at-me, praise and comment notices) in a RecyclerView, with
 * one row layout picked for the whole list by the constructor's type value. onCreateViewHolder
 * inflates that layout, and onBindViewHolder fills each row from the CombineEntity at the same
 * index in data. Taps on a row, its avatar, cover or delete button are passed to listeners that
 * the host sets through the three setters, each of which can be set at any time before the tap.
 */
package com.renlania.jz.im.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.im.entity.CombineEntity
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.v1.ext.onClick

/**
 * 消息的@我,点赞和评论
 */
class MessageCombineAdapter constructor(val context: Context, val data: ArrayList<CombineEntity>, val type: Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row-tap listener; while it is null the ?. call in each handler makes row taps do nothing.
     */
    private var mItemClickListener: OnItemClickListener? = null//点击
    /**
     * Gets avatar and cover taps for at-me and comment rows; praise rows do not use it for the
     * avatar.
     */
    private var mOptionClickListener: OnOptionClickListener? = null
    private var mListener: OnDeleteClickListener? = null//删除

    /**
     * viewType is ignored, so all rows share one holder class chosen by type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // For example, type 2 gives praise rows, 4 gives at-me rows, and any other value, such as
        // 3, gives comment rows.
        return when (type) {
            2 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_message_commend, parent, false)
                CommendHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_message_at_me, parent, false)
                AtMeHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_message_comment, parent, false)
                CommentHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The branch is chosen by the holder's runtime class, which only follows from type, so a list
     * never mixes row kinds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = data[position]
        if (holder is AtMeHolder) {
            holder.tvUserName.text = entity.userName
            MyGlide.showImage(context,holder.ivAvatar, entity.headPortrait)
            MyGlide.showImage(context,holder.ivCover, entity.postMedia)
            // The comment text goes through AitTextColorUtils.getAitText before it is shown; the
            // comment branch does the same.
            holder.tvContent.text = AitTextColorUtils.getAitText(context, entity.comment)
            // The fixed prefix says the user was mentioned in a comment and is followed by the
            // relative time of createTime.
            holder.tvTypeAndTime.text = "在评论中提到了你  " + TimeUtils.getRelativeTime(entity.createTime)
            holder.btnDelete.onClick{
                // The position is captured when the row is bound, so the handler reports the index
                // the row had at that time.
                mListener?.onDeleteClick(position)
            }
            holder.llAitMeContainer.onClick{
                mItemClickListener?.onItemClick(position)
            }
            holder.ivAvatar.onClick{
                mOptionClickListener?.onAvatarClick(position)
            }
            holder.ivCover.onClick{
                mOptionClickListener?.onImageClick(position)
            }
            // Only the last row hides its divider: with 5 items, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE.
            holder.divider.visibility = if (position != data.size - 1) View.VISIBLE else View.GONE
        } else if (holder is CommendHolder) {
            holder.tvUserName.text = entity.userName
            // Praise rows show a fixed text instead of entity.comment.
            holder.tvContent.text = "赞了你的动态"
            holder.tvTypeAndTime.text = TimeUtils.getRelativeTime(entity.createTime)
            MyGlide.showImage(context,holder.ivAvatar, entity.headPortrait)
            MyGlide.showImage(context,holder.ivCover, entity.postMedia)
            holder.btnDelete.onClick{
                mListener?.onDeleteClick(position)
            }
            holder.itemContainer.onClick{
                mItemClickListener?.onItemClick(position)
            }
            holder.ivAvatar.onClick{
                // Opens the user's home page straight from the adapter with entity.userId, and
                // this needs context to be an Activity.
                HomePageActivity.launch(context as Activity, entity.userId)
            }
            holder.divider.visibility = if (position != data.size - 1) View.VISIBLE else View.GONE
        } else if (holder is CommentHolder) {
            holder.tvUserName.text = entity.userName
            holder.tvContent.text = AitTextColorUtils.getAitText(context, entity.comment)
            holder.tvTypeAndTime.text = "评论了你的动态  " + TimeUtils.getRelativeTime(entity.createTime)
            MyGlide.showImage(context,holder.ivAvatar, entity.headPortrait)
            MyGlide.showImage(context,holder.ivCover, entity.postMedia)
            holder.btnDelete.onClick{
                mListener?.onDeleteClick(position)
            }
            holder.llCommentContainer.onClick{
                mItemClickListener?.onItemClick(position)
            }
            holder.ivAvatar.onClick{
                mOptionClickListener?.onAvatarClick(position)
            }
            holder.ivCover.onClick{
                mOptionClickListener?.onImageClick(position)
            }
            holder.divider.visibility = if (position != data.size - 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * 点击事件
     */
    interface OnOptionClickListener {
        /**
         * 点击头像
         */
        fun onAvatarClick(position: Int)

        /**
         * 点击图片
         */
        fun onImageClick(position: Int)
    }

    /**
     * 删除事件
     */
    interface OnDeleteClickListener {
        /**
         * 删除点击
         */
        fun onDeleteClick(position: Int)
    }

    /**
     * 点击
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Replaces any listener that was set before; rows that are already bound call it through
        // the field, so they use the new one.
        mItemClickListener = listener
    }

    /**
     * 点击头像和图片
     */
    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        mOptionClickListener = listener
    }

    /**
     * 删除
     */
    fun setOnDeleteClickListener(listener: OnDeleteClickListener) {
        this.mListener = listener
    }
}
