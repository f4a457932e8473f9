/*
 * Displays a list of top-level comments, each with its own nested reply list, author info, a like
 * toggle and a collapsible body of text. Binding reads two pieces of shared state, the video-mode
 * flag and the optional dialog, and passes both into every per-row ChildCommentAdapter and into
 * the like animation. Those values are only read when rows bind, so callers should set them before
 * the list is shown, or refresh it afterwards. Taps on a comment row, and mention taps bubbled up
 * from reply adapters, all go through onMentionTap to the single listener set with
 * setOnMentionListener.
 */
package com.renlania.jz.user.adpter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.CommentBean
import com.renlania.jz.bean.CommentChildBean
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostCommentLikeSender
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextLinesUtils
import com.renlania.jz.widget.LevelView
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class CommentAdapter : RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    val context: Context
    var data: ArrayList<CommentBean>
    private var mVideoDialog: Dialog? = null

    private var mIsVideoType = false



    /**
     * Keeps the caller's list by reference, so later edits to that list show up only after a
     * notify call such as setDataList.
     */
    constructor(context: Context, data: ArrayList<CommentBean>) {
        this.context = context
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment, parent, false)
        return CommentHolder(view)
    }

    override fun getItemCount(): Int {
        if (data.size == 0) {
            return 0
        }
        return data.size
    }

    /**
     * 设置弹出框
     */
    fun setVideoDialog(dialog: Dialog) {
        mVideoDialog = dialog
    }

    override fun onBindViewHolder(holder: CommentHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = data[position]


        if (item.childList.isNotEmpty()){
            // A new reply adapter is built on every bind and is given the video flag and dialog as
            // they are at that moment, so later changes reach replies only on the next bind.
            val adapter = ChildCommentAdapter(context, item.childList as ArrayList<CommentChildBean>)
            adapter.setIsVideoType(mIsVideoType)
            adapter.setVideoDialog(mVideoDialog)

            val layoutManage = LinearLayoutManager(context)
            layoutManage.orientation = LinearLayoutManager.VERTICAL
            holder.rvChildComment.layoutManager = layoutManage
            holder.rvChildComment.adapter = adapter
            holder.rvChildComment.visibility = View.VISIBLE

            // Reply taps are forwarded with the isChild value the child adapter reports, while a
            // tap on the top-level row uses the default false.
            adapter.setMentionListener(object : OnMentionListener {
                override fun onMention(userId: String, userName: String, commentId: String, isChild: Boolean) {
                    onMentionTap(userId, userName, commentId, isChild)
                }
            })
        }else{
            // Holders are recycled, so the reply list must be hidden explicitly, or a row without
            // replies could still show another comment's replies.
            holder.rvChildComment.visibility = View.GONE
        }





        holder.ivAvatar.onClick {
            HomePageActivity.launch(context as Activity, item.userId)
        }

        holder.levelView.setLevel(item.wealthLevel)
        holder.tvUserName.text = item.userName
        holder.tvComment.text = AitTextColorUtils.getAitText(context, item.comment)
        holder.tvShowMore.visibility = View.GONE

        var fabulous = "";
        // The check is strictly greater than 1000, so exactly 1000 still shows "1000", while 1500
        // becomes 1500 / 1000.0 = 1.5, formatted by NumberUtil.decimalFormatUpOne with "k"
        // appended.
        if (item.fabulous > 1000) {
            var number = NumberUtil.decimalFormatUpOne(item.fabulous / 1000.0) + "k"
            fabulous = number
        } else {
            fabulous = item.fabulous.toString()
        }
        holder.tvLikeNumber.text = fabulous

        //用户是否点赞
        when (item.isFocus) {
            // Only 0 and 1 are handled: the unliked icon differs between video and picture mode,
            // while the liked icon is the same in both.
            0 -> {
                if (mIsVideoType) {
                    holder.ivLike.setImageResource(R.drawable.ic_like_unselect_gray_47x43)
                } else {
                    holder.ivLike.setImageResource(R.drawable.ic_like_unselected)
                }
            }
            1 -> {
                holder.ivLike.setImageResource(R.drawable.ic_like_selected)
            }
        }

        holder.tvDate.text = TimeUtils.getRelativeTime(item.createTime)
        MyGlide.showImage(context, holder.ivAvatar, item.headPortrait)

        holder.llLike.onClick {
            setLike(item, position, holder)
        }

        holder.itemView.onClick {
           // Reads from data at the bound position when the tap happens, not from the captured
           // item.
           onMentionTap(data[position].userId,data[position].userName,data[position].id)
        }

        item.isShowAll = false
        holder.tvShowMore.text = "全文"
        // The "show more" label was hidden earlier in this bind, so
        // TextLinesUtils.measureTextLine, given a three-line limit, decides whether it appears.
        TextLinesUtils.measureTextLine(holder.tvComment, item.comment, 3, holder.tvShowMore, 255f)
        holder.tvShowMore.onClick {
            // The expanded state is stored on the bean and reset to collapsed on each bind. Collapsing
            // restores three lines, and expanding allows up to 200.
            if (item.isShowAll) {
                item.isShowAll = false
                holder.tvComment.text = AitTextColorUtils.getAitText(context, item.comment)
                holder.tvComment.maxLines = 3
                holder.tvShowMore.text = "全文"
                holder.tvComment.requestLayout()
            } else {
                item.isShowAll = true
                holder.tvComment.maxLines = 200
                holder.tvComment.text = AitTextColorUtils.getAitText(context, item.comment)
                holder.tvShowMore.text = "收起"
            }
        }

        // Exactly one of the two dividers is visible, chosen by video mode.
        holder.viewPictureDivider.visibility = if (mIsVideoType) View.GONE else View.VISIBLE
        holder.viewVideoDivider.visibility = if (mIsVideoType) View.VISIBLE else View.GONE
    }

    //点赞请求
    fun setLike(item: CommentBean, position: Int, holder: CommentHolder) {
        // The animation is prepared before the request, but it plays only if the request succeeds
        // and the new state is liked.
        val builder = WJueJinLikeAnim.Builder(holder.ivLike, R.drawable.ic_like_selected)
        val jueJinLikeAnim = builder.create()
        jueJinLikeAnim.setIsVideo(mIsVideoType)
        jueJinLikeAnim.setVideoDialog(mVideoDialog)
        PostCommentLikeSender(item.id, item.userId).post(context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // Local state flips only on success; for example, isFocus 0 with fabulous 9
                // becomes isFocus 1 with fabulous 10, and unliking reverses this.
                item.isFocus = if (item.isFocus==1) 0 else 1
                if (item.isFocus==1) ++item.fabulous else --item.fabulous
                when (item.isFocus) {
                    0 -> {
                        if (mIsVideoType) {
                            holder.ivLike.setImageResource(R.drawable.ic_like_unselect_gray_47x43)
                        } else {
                            holder.ivLike.setImageResource(R.drawable.ic_like_unselected)
                        }
                    }

                    1 -> {
                        holder.ivLike.setImageResource(R.drawable.ic_like_selected)
                        jueJinLikeAnim.show()
                    }
                }
                // Rebinding every row redraws the count and icon from the updated bean, so the
                // count text is refreshed only by this call.
                notifyDataSetChanged()
            }

            // A failed request leaves the bean and icons unchanged.
            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }

    //刷新数据
    fun setDataList(data: ArrayList<CommentBean>) {
        // Replaces the list reference, then redraws every row.
        this.data = data
        notifyDataSetChanged()
    }



    //设置时间
    @SuppressLint("SetTextI18n")
    private fun setDate(item: CommentBean, holder: CommentHolder) {
        val dateStr = item.createTime
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val date = sdf.parse(dateStr)
            val c: Calendar = Calendar.getInstance() //获得一个日历的实例
            c.time = date
            val mYear = c[Calendar.YEAR] // 获取年份
            val mMonth = c[Calendar.MONTH] // 获取月份
            val mDay = c[Calendar.DAY_OF_MONTH] // 获取日期
            holder.tvDate.text = "" + (mMonth + 1) + "-" + mDay
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up every row view once per inflated layout, so binding only assigns values and
     * listeners.
     */
    class CommentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
        val tvDate: TextView = view.findViewById(R.id.tv_date)
        val tvComment: TextView = view.findViewById(R.id.tv_comment_content)
        val ivLike: ImageView = view.findViewById(R.id.iv_like_state)
        val tvLikeNumber: TextView = view.findViewById(R.id.tv_like_number)
        val tvShowMore: TextView = view.findViewById(R.id.tv_unfold_more)
        val rvChildComment:RecyclerView = view.findViewById(R.id.rv_child_comment)
        val tvVerify: TextView = view.findViewById(R.id.tv_verify)
        val viewPictureDivider: View = view.findViewById(R.id.divider_picture)
        val viewVideoDivider: View = view.findViewById(R.id.divider_video)
        val llLike: LinearLayout = view.findViewById(R.id.ll_like)
        val levelView = view.findViewById<LevelView>(R.id.level_view)
    }


    // 提及@的点击事件
    private var mMentionListener: OnMentionListener? = null

    fun setOnMentionListener(listener: OnMentionListener) {
        mMentionListener = listener
    }

    /**
     * Does nothing when no listener has been set.
     */
    private fun onMentionTap(userId: String, userName: String, commentId: String,isChild: Boolean = false) {
        mMentionListener?.onMention(userId, userName, commentId,isChild)
    }

    //设置文本是否为视频类型
    fun setIsVideoType(isVideoType: Boolean) {
        // Read during onBindViewHolder and setLike; this setter does not refresh rows that are
        // already bound.
        mIsVideoType = isVideoType
    }
}
