/*
 * Lists the replies under one store comment, collapsed to the first reply until the user expands
 * them. isShowAll drives both getItemCount and which row shows the expand or collapse link.
 * Flipping it and calling notifyDataSetChanged rebinds the list. Each row shows the replier, text,
 * relative time, level and like count, and opens the replier's home page on tap. Tapping the like
 * icon sends StoreCommentLikeSender and changes dataList only after success.
 */
package com.renlania.jz.v1.ui.comment.adapter

import android.app.Activity
import android.view.View
import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.comment.entity.StoreCommentChildItem
import com.renlania.jz.v1.ui.comment.sender.StoreCommentLikeSender
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import kotlinx.android.synthetic.main.item_store_comment_child.view.*

class StoreCommentChildAdapter : BaseAdapter<StoreCommentChildItem>() {

    private var isShowAll = false

    // With three replies this returns 1 when collapsed and 3 when expanded. An empty list returns
    // 0 either way.
    override fun getItemCount(): Int {
        //未展开时只显示一条
        if (dataList.size == 0) {
            return 0
        }
        return if (isShowAll) {
            dataList.size
        } else {
            1
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_store_comment_child
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreCommentChildItem, position: Int) {

        when {
            // The expand link appears on the only visible row, and only when more replies are
            // hidden.
            dataList.size > 1 && !isShowAll && position == 0 -> {
                holder.itemView.tv_show_more.text = "展开更多回复"
                holder.itemView.tv_show_more.visibility = View.VISIBLE

                holder.itemView.tv_show_more.onClick {
                    isShowAll = true
                    notifyDataSetChanged()
                }
            }
            // Once expanded, the collapse link goes on the last reply. With exactly two replies,
            // the first row shows no link and the second shows it.
            dataList.size > 1 && position == dataList.size -1 && isShowAll -> {
                holder.itemView.tv_show_more.text = "收起回复"
                holder.itemView.tv_show_more.visibility = View.VISIBLE

                holder.itemView.tv_show_more.onClick {
                    isShowAll = false
                    notifyDataSetChanged()
                }
            }
            else -> {
                // Rows are recycled, so the link must be hidden explicitly on every other row.
                holder.itemView.tv_show_more.visibility = View.GONE
            }
        }



        // Any value other than 0 or 1 leaves the recycled icon unchanged.
        when (item.fabulousType) {
            0 -> holder.itemView.iv_like.setImageResource(R.drawable.ic_like_unselected)
            1 -> holder.itemView.iv_like.setImageResource(R.drawable.ic_like_selected)
        }






        MyGlide.showImage(holder.itemView.context, holder.itemView.iv_avatar, item.userLogo)
        holder.itemView.tv_user_name.text = item.userName
        holder.itemView.tv_comment.text = item.comment

        // Counts above 1000 are scaled to thousands and suffixed with k, so 1500 becomes the
        // formatted 1.5 plus k. Exactly 1000 still shows as 1000.
        val likeCount = if (item.fabulous > 1000) {
            NumberUtil.decimalFormatUpOne(item.fabulous / 1000.0) + "k"
        } else {
            item.fabulous.toString()
        }

        holder.itemView.tv_like_number.text = likeCount
        holder.itemView.iv_like.onClick {
            setLike(item, position, holder)
        }

        holder.itemView.tv_date.text = TimeUtils.getRelativeTime(item.createTime)

        holder.itemView.onClick {
            HomePageActivity.launch(holder.itemView.context as Activity, item.userId)
        }

        holder.itemView.level_view.setLevel(item.wealthLevel)

    }

    // On success, flips fabulousType and moves the count one step in the same direction. It then
    // updates the icon and plays the animation only when the reply became liked.
    private fun setLike(item: StoreCommentChildItem, position: Int, holder: BaseViewHolder) {
        val commentId = item.id
        val userId = item.userId
        // Built before the request so it is ready to play on this icon when the response arrives.
        val likeAnim = WJueJinLikeAnim.Builder(holder.itemView.iv_like, R.drawable.ic_like_selected).create()
        val sender = StoreCommentLikeSender(commentId, userId)
        //点赞
        sender.post(holder.itemView.context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                dataList[position].fabulousType = if (dataList[position].fabulousType == 1) 0 else 1
                if (dataList[position].fabulousType == 1) {
                    dataList[position].fabulous++
                } else {
                    dataList[position].fabulous--
                }
                when (dataList[position].fabulousType) {
                    0 -> holder.itemView.iv_like.setImageResource(R.drawable.ic_like_unselected)
                    1 -> {
                        holder.itemView.iv_like.setImageResource(R.drawable.ic_like_selected)
                        likeAnim.show()
                    }
                }
                // Rebinds all rows so the count text reflects the changed item.
                notifyDataSetChanged()
            }

            // On failure, dataList and the icon stay unchanged.
            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }

}
