/*
 * Binds follower or following entries from a shared list into item_fans rows: type 0 gives the
 * follower layout and any other value the following layout. Each row's operate button posts an
 * AttentionSender request for that item's userId. On success, the follower list flips the item's
 * isFriend flag in place and redraws that row, while the following list drops the row through
 * removeItem. The adapter changes the list it was given, so the caller's list changes with it.
 */
package com.renlania.jz.user.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.my_activity.bean.MyFansAndAttentionBean
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.onClick
import java.util.ArrayList

class FansAndFocusAdapter(val context: Context, val data:ArrayList<MyFansAndAttentionBean.ListBean>, val type:Int) :
    RecyclerView.Adapter<FansAndFocusHolder>() {

    interface OnFocusChangeListener {
        fun onFocusChange(position: Int)
    }

    /**
     * Set through setOnItemClickListener and given the bound position of a tapped row; with no
     * listener set, a tap does nothing.
     */
    private var mListener: OnItemClickListener? = null

    private var mOnFocusChangeListener: OnFocusChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FansAndFocusHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false)
        return FansAndFocusHolder(inflate)
    }

    override fun getItemCount(): Int {
        return if (type==0) {
            data.size
        } else {
            data.size
        }
    }

    /**
     * Each branch sets every text and visibility it relies on, because holders are recycled
     * between rows of both states; both click lambdas capture position as it was at bind time.
     */
    override fun onBindViewHolder(holder: FansAndFocusHolder, position: Int) {
        MyGlide.showImage(context, holder.ivAvatar, data[position].headPortrait)
        holder.tvName.text = data[position].name

        holder.itemView.onClick {
            mListener?.onItemClick(position)
        }

        holder.viewDivider.visibility=View.GONE

        if (type==0){//粉丝列表
            holder.tvFansRecommend.visibility=View.GONE
            holder.tvSex.visibility=View.GONE
            holder.tvLocation.visibility=View.GONE
            holder.tvFollow.visibility=View.VISIBLE
            holder.tvFollow.text="该用户关注了你"
            holder.tvMsg.visibility=View.GONE
            // Made visible first because the else case below hides it, and a recycled holder may
            // still be hidden.
            holder.ivSex.visibility=View.VISIBLE
            // Sex 1 and 2 each pick an icon; any other value, such as 0, hides the icon.
            when(data[position].sex){
                1 -> {
                    holder.ivSex.setImageResource(R.drawable.ic_sex_man_new)
                }
                2 -> {
                    holder.ivSex.setImageResource(R.drawable.ic_sex_woman_new)
                }
                else -> {
                    holder.ivSex.visibility=View.GONE
                }
            }


            // isFriend 1 shows the mutual-follow label in gray; any other value shows the
            // follow-back label in yellow.
            if (data[position].isFriend == 1){
                holder.tvFansOperate.text = "相互关注"
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_gray_normal))
            }else{
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_theme_black_weak_stroke_yellow_radius_4)
                holder.tvFansOperate.text = "回关"
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_yellow))
            }


            // The badge is hidden only when unread is exactly 1; every other value, including 0,
            // shows it.
            if (data[position].unread == 1){
                holder.ivBadge.visibility = View.GONE
            }else{
                holder.ivBadge.visibility = View.VISIBLE
            }

        }else{//关注列表
            holder.tvFansRecommend.visibility=View.GONE
            holder.llSexContainer.visibility=View.GONE
            holder.tvFollow.visibility=View.GONE
            holder.tvMsg.visibility=View.GONE
            // Both states use the same gray style here; only the label text differs.
            if (data[position].isFriend == 1){
                holder.tvFansOperate.text = "相互关注"
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_gray_normal))
            }else{
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
                holder.tvFansOperate.text = "已关注"
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_gray_normal))
            }
        }

        holder.tvFansOperate.onClick {
            val item = data[position]
            AttentionSender(item.userId).post(holder.itemView.context, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    super.onSuccess(content)
                    // The request finishes later, so the item is found again by identity instead
                    // of trusting the captured position; if the row was removed in the meantime,
                    // index is -1 and nothing changes.
                    val index = data.indexOfFirst { it === item }
                    if (index < 0) return
                    if (type==0){
                        // Toggles locally to match the request rather than reloading, so the toast
                        // below reads the new value: 0 becomes 1 and shows the success text, 1
                        // becomes 0 and shows the unfollow text.
                        if (item.isFriend == 1){
                            item.isFriend=0
                        }else{
                            item.isFriend=1
                        }

                        notifyItemChanged(index)

                        ToastUtils.show(if (item.isFriend == 1) "关注成功" else "取消关注成功")
                    }else{
                        // In the following list, a successful tap means the user is no longer
                        // followed, so the row is dropped instead of restyled.
                        removeItem(index)
                        ToastUtils.show("取消关注成功")

                    }
                }

            })


        }

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mListener = listener
    }

    fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
        this.mOnFocusChangeListener = listener
    }

    /**
     * Does nothing on an empty list or when position is past the end. Example: with 5 items,
     * removing 2 leaves 4, then rows 2 and 3 are rebound so their captured positions match again.
     */
    fun removeItem(position: Int) {
        if (data.isEmpty()) return
        try {
            if (position < data.size) {
                data.removeAt(position)
                notifyItemRemoved(position)
                // Skipped when the last row was removed, since no rows follow it.
                if (position != data.size) {
                    notifyItemRangeChanged(position, data.size - position)
                }
            }
        } catch (ex: Exception) {
            notifyDataSetChanged()
        }

    }
}
