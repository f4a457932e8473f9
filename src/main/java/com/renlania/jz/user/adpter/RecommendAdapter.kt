/*
 * Shows recommended users in a RecyclerView by binding each entry's avatar, name, city, sex icon
 * and follow state into the item_fans layout through RecommendHolder. The adapter holds its own
 * list, and setData refills that list in place and redraws every row. Row taps and follow-button
 * taps are both held to one per 500 ms per view, then passed as the row position to the listener
 * registered through the matching setter; while no listener is set, taps do nothing. Divider
 * visibility depends on position and list size, and is set once near the start of binding and
 * again at the end.
 */
package com.renlania.jz.user.adpter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.im.entity.RecommendUserEntityItem
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.lastClickTime

/**
 * The constructor list becomes the backing list itself, so setData's clear and addAll also change
 * the caller's list.
 */
class RecommendAdapter(val context: Context,private var data: ArrayList<RecommendUserEntityItem>) :
        RecyclerView.Adapter<RecommendHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendHolder {
        val view: View =
                LayoutInflater.from(context).inflate(R.layout.item_fans,parent, false)
        return RecommendHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * If list is the same object as data, clear empties both and nothing is added back, leaving
     * zero rows.
     */
    fun setData(list:ArrayList<RecommendUserEntityItem>){
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecommendHolder, position: Int) {
        // Only the first row shows the recommendation header; every other row hides it.
        if (position == 0) {
            holder.tvFansRecommend.visibility = View.VISIBLE
        } else {
            holder.tvFansRecommend.visibility = View.GONE
        }
        // With five rows, index 2 hides its item divider and shows viewDivider instead; with
        // exactly three rows the condition fails, so index 2 keeps its item divider here.
        if (position == 2 && data.size > 3) {
            holder.viewItemDivider.visibility = View.GONE
            holder.viewDivider.visibility = View.VISIBLE
        } else {
            holder.viewItemDivider.visibility = View.VISIBLE
            holder.viewDivider.visibility = View.GONE
        }
        val itemView = holder.itemView
        // A new listener is set on each bind because holders are reused for other positions.
        itemView.setOnClickListener {
            // ignore repeated clicks within 500 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Example: taps at 1000 ms and 1300 ms differ by 300, which is not above 500, so the
            // second is ignored; a tap at 1600 ms passes. Checkable views skip this check
            // entirely.
            if (currentTimeMillis - itemView.lastClickTime > 500 || itemView is Checkable) {
                itemView.lastClickTime = currentTimeMillis
                //条目点击事件
                mListener?.onItemClick(position)
            }
        }
        // Loads headPortrait into the avatar, passing ic_mine_default to MyGlide as the default
        // drawable.
        MyGlide.showImage(
                context,
                holder.ivAvatar,
                data[position].headPortrait,
                R.drawable.ic_mine_default
        )
        holder.tvName.text = data[position].name
        // These resets are needed because a recycled holder keeps the visibility left by the row
        // it showed before.
        holder.tvSex.visibility = View.VISIBLE
        holder.tvLocation.visibility = View.VISIBLE
        holder.tvFollow.visibility = View.GONE
        // An empty city hides the location view instead of showing blank text.
        if (data[position].city.isEmpty()) {
            holder.tvLocation.visibility = View.GONE
        } else {
            holder.tvLocation.visibility = View.VISIBLE
            holder.tvLocation.text = data[position].city
        }
        holder.tvSex.text = data[position].age.toString()
        // Sex 1 and 2 show the matching icon; any other value hides the icon. In every branch
        // tvSex ends up hidden.
        when (data[position].sex) {
            1 -> {
                holder.ivSex.visibility = View.VISIBLE
                holder.ivSex.setImageResource(R.drawable.ic_sex_man_new)
                holder.tvSex.visibility = View.GONE
                holder.tvSex.text= ""
            }
            2 -> {
                holder.ivSex.visibility = View.VISIBLE
                holder.ivSex.setImageResource(R.drawable.ic_sex_woman_new)
                holder.tvSex.visibility = View.GONE
                holder.tvSex.text= ""
            }
            else -> {
                holder.tvSex.visibility = View.VISIBLE
                holder.ivSex.visibility = View.GONE
                holder.tvSex.text = "未知"
                holder.tvSex.visibility = View.GONE
            }
        }
        holder.tvMsg.text = "可能认识的人"
        // isFriend equal to 1 shows the mutual-follow label in muted colours; any other value
        // shows the follow label on the yellow background.
        if (data[position].isFriend == 1) {
            holder.tvFansOperate.text = "相互关注"
            holder.tvFansOperate.setBackgroundColor(context.resources.getColor(R.color.theme_black_weak))
            holder.tvFansOperate.setTextColor(Color.parseColor("#B5B5B5"))
        } else {
            holder.tvFansOperate.setBackgroundResource(R.drawable.bg_theme_yellow_radius_2)
            holder.tvFansOperate.text = "关注"
            holder.tvFansOperate.setTextColor(Color.parseColor("#19191F"))
        }
        val tvFansOperate: View = holder.tvFansOperate
        // Uses the same 500 ms rule as the row, but reports the tap to the follow listener rather
        // than the item listener.
        tvFansOperate.setOnClickListener {
            // ignore repeated clicks within 500 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvFansOperate.lastClickTime > 500 || tvFansOperate is Checkable) {
                tvFansOperate.lastClickTime = currentTimeMillis
                val view = tvFansOperate as TextView
                //关注点击事件
                mOnFocusChangeListener?.onFocusChange(position)
            }
        }
        // The last row has no item divider, and index 2 keeps what the index-2 rule set: with
        // three rows, index 2 ends with no item divider.
        if (position == data.size - 1) {
            holder.viewItemDivider.visibility = View.GONE
        } else if (!(position == 2 && data.size > 3)) {
            holder.viewItemDivider.visibility = View.VISIBLE
        }
    }

    /**
     * Callback for follow-button taps, given the adapter position of the tapped row.
     */
    open interface OnFocusChangeListener {
        open fun onFocusChange(position: Int)
    }

    /**
     * Stays null until setOnItemClickListener is called, so row taps are dropped before then.
     */
    private var mListener: OnItemClickListener? = null

    /**
     * Stays null until setOnFocusChangeListener is called, so follow taps are dropped before then.
     */
    private var mOnFocusChangeListener: OnFocusChangeListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
        this.mOnFocusChangeListener = listener
    }
}
