/*
 * Binds a list of CombineEntity rows into item_fans rows through FansHolder, in one of two modes
 * picked per row by isRecommend. Recommended rows show the address, a sex icon and a follow-state
 * button. Other rows show a follower's userName, a relative follow time and an unread badge. Each
 * bind first resets the shared visibility flags, so a recycled holder carries nothing over from
 * its previous row. Taps on the row and on the follow button are passed on by position to
 * listeners set through the two setters; until they are set, taps do nothing.
 */
package com.renlania.jz.im.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.im.entity.CombineEntity
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.v1.ext.onClick

/**
 * The list is only held by reference and read on every bind, so when its contents change the
 * caller must notify the adapter.
 */
class FansAdapter(val context: Context, val data: List<CombineEntity>) : RecyclerView.Adapter<FansHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FansHolder {
        return FansHolder(LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false))
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: FansHolder, position: Int) {
        // These resets run before the branch so every holder starts from the same state;
        // viewItemDivider is decided again at the end from the position.
        holder.viewItemDivider.visibility = View.VISIBLE
        holder.viewDivider.visibility = View.GONE
        holder.tvFansRecommend.visibility = View.GONE
        holder.ivBadge.visibility = View.GONE
        MyGlide.showImage(context, holder.ivAvatar, data[position].headPortrait, R.drawable.ic_mine_default)
        holder.tvName.text = data[position].name
        // Recommended rows keep name here, while the other branch overwrites tvName with userName.
        if (data[position].isRecommend) {
            holder.tvSex.visibility = View.GONE
            holder.tvLocation.visibility = View.VISIBLE
            holder.tvFollow.visibility = View.GONE
            // TextUtils.isEmpty covers both null and "", so either case shows the fixed text 保密
            // instead of an address.
            holder.tvLocation.text = if (TextUtils.isEmpty(data[position].address)) {
                "保密"
            } else {
                data[position].address
            }
            holder.tvSex.text = data[position].age.toString()
            holder.ivSex.visibility = View.VISIBLE
            // Only sex 1 and 2 pick an icon, and any other value hides ivSex; it is made visible
            // just above so a recycled row that was hidden can show it again.
            when (data[position].sex) {
                1 -> {
                    holder.ivSex.setImageResource(R.drawable.ic_home_male)
                }
                2 -> {
                    holder.ivSex.setImageResource(R.drawable.ic_home_womale)
                }
                else -> holder.ivSex.visibility = View.GONE
            }
            holder.tvMsg.text = "可能认识的人"
            // The button style follows the isFans/isFocus pair: 1/1 is mutual, 1/0 is follow back,
            // 0/0 is follow and 0/1 is already followed. For example, isFans 1 with isFocus 0
            // gives the yellow-stroke 回关 button.
            if (data[position].isFans == 1 && data[position].isFocus == 1) {
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
                holder.tvFansOperate.text = "相互关注"
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_gray_normal))
            } else if (data[position].isFans == 1 && data[position].isFocus == 0) {
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_theme_black_weak_stroke_yellow_radius_4)
                holder.tvFansOperate.text = "回关"
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_yellow))
            } else if (data[position].isFans == 0 && data[position].isFocus == 0) {
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_theme_yellow_radius_4)
                holder.tvFansOperate.text = "关注"
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.black))
            } else if (data[position].isFocus == 1 && data[position].isFans == 0) {
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_theme_black_weak_b5b5b5_stroke_radius_4)
                holder.tvFansOperate.text = "已关注"
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_gray_normal))
            }
        } else {
            holder.tvName.text = data[position].userName
            holder.tvSex.visibility = View.GONE
            holder.tvLocation.visibility = View.GONE
            holder.tvFollow.visibility = View.VISIBLE
            holder.tvFollow.text = "关注了你"
            // createTime ("yyyy-MM-dd HH:mm:ss") is shown as a relative time.
            holder.tvMsg.text = TimeUtils.getRelativeTime(data[position].createTime)
            // In this branch only isFriend chooses between the mutual style and the follow-back
            // style, and it reuses the same drawables as the recommended branch.
            if (data[position].isFriend) {
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
                holder.tvFansOperate.text = "相互关注"
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_gray_normal))
            } else {
                holder.tvFansOperate.setBackgroundResource(R.drawable.bg_color_theme_black_weak_stroke_yellow_radius_4)
                holder.tvFansOperate.text = "回关"
                holder.tvFansOperate.setTextColor(context.resources.getColor(R.color.theme_yellow))
            }
            // The badge shows for every unread value other than 1; for example, unread 0 makes it
            // visible.
            if (data[position].unread == 1) {
                holder.ivBadge.visibility = View.GONE
            } else {
                holder.ivBadge.visibility = View.VISIBLE
            }
            holder.ivSex.visibility = View.VISIBLE
            holder.tvSex.visibility = View.GONE
            when (data[position].sex) {
                1 -> {
                    holder.ivSex.setImageResource(R.drawable.ic_home_male)
                }
                2 -> {
                    holder.ivSex.setImageResource(R.drawable.ic_home_womale)
                }
                else -> holder.ivSex.visibility = View.GONE
            }
        }
        // The listeners are looked up when the tap happens, so one set after binding still works;
        // the position passed is the one captured when the row was bound.
        holder.itemView.onClick {
            onItemClickListener?.onItemClick(position)
        }
        holder.tvFansOperate.onClick {
            mListener?.onFansOperate(position)
        }
        // Only the last row hides its divider; with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == data.size - 1) {
            holder.viewItemDivider.visibility = View.GONE
        } else {
            holder.viewItemDivider.visibility = View.VISIBLE
        }
    }


    /**
     * This stays null until setOnFansOperateListener is called, and the ?. call makes button taps
     * do nothing until then.
     */
    private var mListener: OnFansOperateListener? = null
    fun setOnFansOperateListener(listener: OnFansOperateListener) {
        mListener = listener
    }

    /**
     * This stays null until set, so row taps are dropped before then.
     */
    private var onItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

}
