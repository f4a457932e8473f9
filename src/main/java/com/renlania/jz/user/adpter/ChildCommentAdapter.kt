/*
 * Shows the replies under one comment as a list that stays collapsed to its first reply until the
 * user expands it, with a toggle row that expands or collapses it. Binding fills each row from a
 * CommentChildBean and sets up two click handlers that ignore repeat clicks within 500 ms. A like
 * click goes through setLike, which posts to the server and only on success flips the local like
 * state, adjusts the count and rebinds. A reply click is passed to the mention listener. Set the
 * video flag and dialog before rows bind, since they choose the unliked icon and configure the
 * like animation.
 */
package com.renlania.jz.user.adpter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.CommentChildBean
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostCommentLikeSender
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.widget.LevelView
import com.renlania.jz.widget.boom.WJueJinLikeAnim

import java.util.ArrayList

class ChildCommentAdapter(val context: Context, var data: ArrayList<CommentChildBean>) : RecyclerView.Adapter<ChildCommentAdapter.ChildCommentHolder>() {
    /**
     * Whether all replies are listed; when false only the first row is counted. The toggle row
     * flips it and it is kept when setDataList swaps the list.
     */
    private var isShowAll = false
    /**
     * When true, unliked rows use the gray icon, and the flag is also passed to the like
     * animation.
     */
    private var mIsVideoType = false
    private var mVideoDialog: Dialog? = null

    private var mMentionListener: OnMentionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildCommentHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment_child, parent, false)
        return ChildCommentHolder(view)
    }

    override fun getItemCount(): Int {
        // An empty list gives 0 rows. Otherwise three replies give 1 row while collapsed and 3
        // once expanded.
        if (data.size == 0) return 0
        return if (isShowAll) data.size else 1
    }

    fun setVideoDialog(dialog: Dialog?) {
        mVideoDialog = dialog
    }

    override fun onBindViewHolder(holder: ChildCommentHolder, position: Int) {
        // Destructuring is positional, so these names rely on the component order of
        // CommentChildBean, and underscores skip unused components.
        val (_, commentChild, _, content, time, fabulous, avatar, id, focus, _, _, _, userId, userName) = data[position]
        // With two or more replies, the toggle shows on row 0 while collapsed and on the last row
        // while expanded. Every other row hides it, which also clears a recycled holder.
        if (data.size > 1 && !isShowAll && position == 0) {
            holder.tvShowMore.text = "展开更多回复"
            holder.tvShowMore.visibility = View.VISIBLE
            holder.tvShowMore.setOnClickListener {
                isShowAll = true
                notifyDataSetChanged()
            }
        } else if (data.size > 1 && position == data.size - 1 && isShowAll) {
            holder.tvShowMore.text = "收起回复"
            holder.tvShowMore.visibility = View.VISIBLE
            holder.tvShowMore.setOnClickListener {
                isShowAll = false
                notifyDataSetChanged()
            }
        } else {
            holder.tvShowMore.visibility = View.GONE
        }

        // A focus value other than 0 or 1 leaves whatever icon the recycled holder last had.
        when (focus) {
            0 -> if (mIsVideoType) {
                holder.ivLike.setImageResource(R.drawable.ic_like_unselect_gray_47x43)
            } else {
                holder.ivLike.setImageResource(R.drawable.ic_like_unselected)
            }
            1 -> holder.ivLike.setImageResource(R.drawable.ic_like_selected)
        }
        MyGlide.showImage(context, holder.ivAvatar, avatar)
        holder.levelView.setLevel(data[position].wealthLevel)
        holder.tvUserName.text = userName
        holder.tvComment.text = AitTextColorUtils.getAitText(context, content)

        var likeNum = fabulous.toString()
        // The comparison is strict, so 1000 is shown as "1000", while 1500 is passed as 1.5 to the
        // formatter and gets "k" appended.
        if (fabulous > 1000) {
            likeNum = NumberUtil.decimalFormatUpOne(fabulous / 1000.0) + "k"
        }
        holder.tvLikeNum.text = likeNum

        holder.ivAvatar.setOnClickListener { HomePageActivity.launch(context as Activity, userId) }
        holder.tvDate.text = TimeUtils.getRelativeTime(time)
        holder.llLikeContainer.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = it.getLastClickTime()
            // The time is stored per view and only updated when a click is accepted, so steady
            // tapping still goes through about every 500 ms.
            val mayClick = currentTimeMillis - lastClickTime > 500 || it is Checkable
            if (mayClick) {
                it.setLastClickTime(currentTimeMillis)
                setLike(data[position], position, holder)
            }
        }
        holder.llCommentGroup.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = it.getLastClickTime()
            val mayClick = currentTimeMillis - lastClickTime > 500 || it is Checkable
            if (mayClick) {
                it.setLastClickTime(currentTimeMillis)   // 刷新时间

                mMentionListener?.onMention(userId, userName, id, true)
            }
        }
    }

    /**
     * The animation is built before the request but only shown if the result is liked. The item is
     * changed in place, so the list owner sees the new state.
     */
    fun setLike(item: CommentChildBean, position: Int, holder: ChildCommentHolder) {
        val likeAnim: WJueJinLikeAnim = WJueJinLikeAnim.Builder(holder.ivLike, R.drawable.ic_like_selected)
            .create()
        likeAnim.setIsVideo(mIsVideoType)
        likeAnim.setVideoDialog(mVideoDialog)
        val id = item.id
        val userId = item.userId
        PostCommentLikeSender(id, userId).post(context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // Both the state and the count change only after the server confirms. For example,
                // focus 0 with 5 likes becomes focus 1 with 6 likes.
                item.isFocus = if (item.isFocus == 1) 0 else 1
                //更新本地数据
                if (item.isFocus == 1) {
                    item.fabulous += 1
                } else {
                    item.fabulous -= 1
                }
                when (item.isFocus) {
                    0 -> if (mIsVideoType) {
                        holder.ivLike.setImageResource(R.drawable.ic_like_unselect_gray_47x43)
                    } else {
                        holder.ivLike.setImageResource(R.drawable.ic_like_unselected)
                    }
                    1 -> {
                        holder.ivLike.setImageResource(R.drawable.ic_like_selected)
                        likeAnim.show()
                    }
                }
                // Rebinding every row refreshes the count text, which is not set directly here.
                notifyDataSetChanged()
            }

            // On failure the local state is left unchanged.
            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }

    /**
     * The list is replaced rather than copied, so later edits to the caller's list show up on the
     * next rebind.
     */
    fun setDataList(data: ArrayList<CommentChildBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setMentionListener(listener: OnMentionListener) {
        this.mMentionListener = listener
    }

    fun setIsVideoType(isVideoType: Boolean) {
        this.mIsVideoType = isVideoType
    }

    /**
     * Looks up the row views once per inflated layout so binding does not search the view tree
     * again.
     */
    class ChildCommentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
        val tvComment: TextView = view.findViewById(R.id.tv_comment)
        val tvDate: TextView = view.findViewById(R.id.tv_date)
        val tvShowMore: TextView = view.findViewById(R.id.tv_show_more)
        val ivLike: ImageView = view.findViewById(R.id.iv_like)
        val tvLikeNum: TextView = view.findViewById(R.id.tv_like_number)
        val tvVerify: TextView = view.findViewById(R.id.tv_verify)
        val llLikeContainer: LinearLayout = view.findViewById(R.id.ll_like_container)
        val llCommentGroup: LinearLayout = view.findViewById(R.id.ll_comment_group)
        val levelView: LevelView = view.findViewById(R.id.level_view)
    }

}
