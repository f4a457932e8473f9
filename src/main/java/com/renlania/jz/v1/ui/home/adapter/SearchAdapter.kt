/*
 * Binds a mixed list of search results into a RecyclerView, picking one of seven row layouts from
 * each item's itemType and filling it from the same SearchItem fields. getItemViewType feeds both
 * onCreateViewHolder, which picks the layout, and onBindViewHolder, which picks the filling
 * branch, so the two type tables must stay in step. Each row can show a section header and a
 * "more" link, driven by showHeader and showMore. Row taps and more-link taps reach listeners set
 * through the two setters, by position, once they pass the notFastClick filter. User rows also
 * toggle follow state through HttpUtils.focusOther and redraw on success.
 */
package com.renlania.jz.v1.ui.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.im.entity.FollowStatusEntity
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.SearchItem
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.shehuan.niv.NiceImageView

/**
 * Reassigning data does not refresh the list by itself; getItemCount, getItemViewType and
 * onBindViewHolder read it directly on each call.
 */
class SearchAdapter(var data: List<SearchItem>) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Gets whole-row taps; while null, taps are dropped by the safe call.
     */
    private var mListener: OnItemClickListener? = null
    /**
     * Gets taps on a row's more link; only the bound index is passed.
     */
    private var mMoreListener: OnMoreClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any type other than 1 to 7 falls back to the store layout, but onBindViewHolder has no
        // branch for it, so such a row's views are left unfilled and only the row click is wired.
        val layoutId = when (viewType) {
            1 -> R.layout.item_home_search_store
            2 -> R.layout.item_home_search_aa_collage
            3 -> R.layout.item_home_search_topic
            4 -> R.layout.item_home_search_user
            5 -> R.layout.item_home_search_group
            6 -> R.layout.item_home_search_activity
            7 -> R.layout.item_home_search_music
            else -> R.layout.item_home_search_store
        }
        // attachToRoot is false because RecyclerView attaches the holder itself; parent is still
        // passed so the layout params resolve.
        val viewHolder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].itemType
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders are recycled, so each branch sets every field it uses, including visibility both
        // ways, so that nothing from the previous item stays on screen.
        val item = data[position]
        holder.itemView.run {
            // The type is read again here so the branch always matches the layout inflated for
            // this holder.
            when(getItemViewType(position)){

                1 -> {
                    findViewById<TextView>(R.id.tv_store_header).text = item.typeName
                    findViewById<FrameLayout>(R.id.fl_store_header).visibility = if (item.showHeader) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_store_more).visibility = if (item.showMore) View.VISIBLE else View.GONE

                    MyGlide.showImage(context, findViewById<NiceImageView>(R.id.iv_store_logo), item.img)
                    // isBrand of zero or less hides the label; 1 to 4 each get their own drawable,
                    // and any higher value shows label 01.
                    findViewById<ImageView>(R.id.iv_store_label).visibility = if (item.isBrand > 0) View.VISIBLE else View.GONE
                    findViewById<ImageView>(R.id.iv_store_label).setImageResource(when(item.isBrand){
                        1 -> R.drawable.ic_store_label_01
                        2 -> R.drawable.ic_store_label_02
                        3 -> R.drawable.ic_store_label_03
                        4 -> R.drawable.ic_store_label_04
                        else -> R.drawable.ic_store_label_01
                    })
                    findViewById<TextView>(R.id.tv_store_name).text = item.name
                    findViewById<TextView>(R.id.tv_store_description).text = item.desc
                    // A null discount throws at !! and non-numeric text throws in toFloat; both
                    // are caught and the text is blanked. For example "85" gives 8.5 and "90"
                    // gives 9.0, with the ".0" kept.
                    try {
                        findViewById<TextView>(R.id.tv_store_discount).text = "全场${item.discount!!.toFloat() / 10f}折"
                    } catch (e: Exception) {
                        findViewById<TextView>(R.id.tv_store_discount).text = ""
                    }

                    // The listener is replaced on each bind and captures the position from that
                    // bind.
                    findViewById<TextView>(R.id.tv_store_more).setOnClickListener {
                        if (it.notFastClick()) {
                            mMoreListener?.onMoreClick(position)
                        }
                    }
                }

                2 -> {
                    findViewById<TextView>(R.id.tv_aa_header).text = item.typeName
                    findViewById<FrameLayout>(R.id.fl_aa_header).visibility = if (item.showHeader) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_aa_more).visibility = if (item.showMore) View.VISIBLE else View.GONE

                    // Unlike store rows, the label shows only for isBrand exactly 1, and its image
                    // is never changed.
                    findViewById<ImageView>(R.id.iv_aa_label).visibility = if (item.isBrand == 1) View.VISIBLE else View.GONE
                    MyGlide.showImage(context, findViewById<NiceImageView>(R.id.iv_aa_logo), item.img)
                    findViewById<TextView>(R.id.tv_aa_name).text = item.name
                    // collageType 0 to 3 map to four labels; any other value gets the same label
                    // as 0.
                    findViewById<TextView>(R.id.tv_aa_type).text = when(item.collageType) {
                        0 -> "AA均摊"
                        1 -> "我请客"
                        2 -> "男A女免"
                        3 -> "女A男免"
                        else -> "AA均摊"
                    }
                    findViewById<TextView>(R.id.tv_aa_number).text = "可容纳${item.seatCapacity}人"

                    findViewById<TextView>(R.id.tv_aa_more).setOnClickListener {
                        if (it.notFastClick()) {
                            mMoreListener?.onMoreClick(position)
                        }
                    }
                }

                3 -> {
                    findViewById<TextView>(R.id.tv_topic_header).text = item.typeName
                    findViewById<FrameLayout>(R.id.fl_topic_header).visibility = if (item.showHeader) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_topic_more).visibility = if (item.showMore) View.VISIBLE else View.GONE

                    findViewById<TextView>(R.id.tv_topic_title).text = item.name
                    MyGlide.showImage(context, findViewById<NiceImageView>(R.id.iv_topic_cover), item.img)

                    findViewById<TextView>(R.id.tv_topic_more).setOnClickListener {
                        if (it.notFastClick()) {
                            mMoreListener?.onMoreClick(position)
                        }
                    }
                }

                4 -> {
                    findViewById<TextView>(R.id.tv_user_header).text = item.typeName
                    findViewById<FrameLayout>(R.id.fl_user_header).visibility = if (item.showHeader) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_user_more).visibility = if (item.showMore) View.VISIBLE else View.GONE

                    MyGlide.showImage(context, findViewById<NiceImageView>(R.id.iv_user_logo), item.img)
                    findViewById<TextView>(R.id.tv_user_focus_state).run {
                        // Only isFocus == 1 counts as followed; any other value gets the
                        // unfollowed background, colour and label.
                        setBackgroundResource(if (item.isFocus == 1) R.drawable.bg_color_242630_stroke_707070_4 else R.drawable.bg_theme_yellow_radius_4)
                        setTextColor(if (item.isFocus == 1) context.resources.getColor(R.color.theme_gray_normal) else Color.BLACK)
                        text = if (item.isFocus == 1) "已关注" else "关注"
                    }
                    findViewById<TextView>(R.id.tv_user_name).text = item.name
                    // An empty signature is replaced by fixed fallback text.
                    findViewById<TextView>(R.id.tv_user_description).text = if (item.personalitySignature.isEmpty()) "可能认识的人" else item.personalitySignature

                    // Set back to VISIBLE first, because a recycled holder may have been hidden by
                    // the else branch for an earlier item whose sex was neither 1 nor 2.
                    findViewById<ImageView>(R.id.iv_user_sex).visibility = View.VISIBLE
                    when (item.sex) {
                        1 -> findViewById<ImageView>(R.id.iv_user_sex).setImageResource(R.drawable.ic_sex_man_new)
                        2 -> findViewById<ImageView>(R.id.iv_user_sex).setImageResource(R.drawable.ic_sex_woman_new)
                        else -> findViewById<ImageView>(R.id.iv_user_sex).visibility = View.GONE
                    }

                    findViewById<TextView>(R.id.tv_user_more).setOnClickListener {
                        if (it.notFastClick()) {
                            mMoreListener?.onMoreClick(position)
                        }
                    }
                    // Sends item.id to focusOther. On an error a toast shows and the local state
                    // is left unchanged.
                    findViewById<TextView>(R.id.tv_user_focus_state).setOnClickListener {
                        if (it.notFastClick()) {
                            HttpUtils.focusOther(item.id, object: OnResponseListener<FollowStatusEntity> {
                                override fun onSuccess(data: FollowStatusEntity?, msg: String) {
                                    // The flip between 1 and 0 uses the local value, not the
                                    // response body; a null body leaves the state alone.
                                    // notifyItemChanged rebinds the row so the button restyles.
                                    data?.let { item.isFocus = if (item.isFocus == 1) 0 else 1;notifyItemChanged(position) }
                                }

                                override fun onError(error: String) {
                                    ToastUtils.show(error)
                                }

                            })
                        }
                    }
                }

                5 -> {
                    findViewById<TextView>(R.id.tv_group_header).text = item.typeName
                    findViewById<FrameLayout>(R.id.fl_group_header).visibility = if (item.showHeader) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_group_more).visibility = if (item.showMore) View.VISIBLE else View.GONE

                    MyGlide.showImage(context, findViewById<NiceImageView>(R.id.iv_group_avatar), item.img)
                    findViewById<TextView>(R.id.tv_group_name).text = item.name
                    // Group rows show desc as their message line.
                    findViewById<TextView>(R.id.tv_group_msg).text = item.desc

                    findViewById<TextView>(R.id.tv_group_more).setOnClickListener {
                        if (it.notFastClick()) {
                            mMoreListener?.onMoreClick(position)
                        }
                    }
                }

                6 -> {
                    findViewById<TextView>(R.id.tv_activity_header).text = item.typeName
                    findViewById<FrameLayout>(R.id.fl_activity_header).visibility = if (item.showHeader) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_activity_more).visibility = if (item.showMore) View.VISIBLE else View.GONE

                    MyGlide.showImage(context, findViewById<NiceImageView>(R.id.iv_activity_logo), item.img)
                    findViewById<TextView>(R.id.tv_activity_name).text = item.name
                    // Both times are joined with "~" as given, with no formatting; beginTime
                    // "10:00" and overTime "12:00" show as "10:00~12:00".
                    findViewById<TextView>(R.id.tv_activity_time).text = "${item.beginTime}~${item.overTime}"
                    findViewById<TextView>(R.id.tv_activity_description).text = item.desc

                    findViewById<TextView>(R.id.tv_activity_more).setOnClickListener {
                        if (it.notFastClick()) {
                            mMoreListener?.onMoreClick(position)
                        }
                    }
                }

                7 -> {
                    findViewById<TextView>(R.id.tv_music_header).text = item.typeName
                    findViewById<FrameLayout>(R.id.fl_music_header).visibility = if (item.showHeader) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_music_more).visibility = if (item.showMore) View.VISIBLE else View.GONE

                    MyGlide.showImage(context, findViewById<NiceImageView>(R.id.iv_music_logo), item.img)
                    findViewById<TextView>(R.id.tv_music_name).text = item.name
                    // timeStr is shown exactly as supplied.
                    findViewById<TextView>(R.id.tv_music_time).text = item.timeStr
                    findViewById<TextView>(R.id.tv_music_description).text = item.desc


                    findViewById<TextView>(R.id.tv_music_more).setOnClickListener {
                        if (it.notFastClick()) {
                            mMoreListener?.onMoreClick(position)
                        }
                    }
                }

            }
        }
        // Wired after the type branch, so it applies to every row type. The more link and follow
        // button have their own listeners, so their taps take their own path instead of firing
        // this one.
        holder.itemView.setOnClickListener {
            if (it.notFastClick()) {
                mListener?.onItemClick(position)
            }
        }
    }

    // Lets a click through unless it comes within 500 ms of the last one; checkable views always pass
    private fun View.notFastClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // A rejected click does not update the stored time. With a last time of 1000, a click at
        // 1400 differs by 400 and is dropped; a click at 1600 passes and stores 1600.
        if (currentTimeMillis - getLastClickTime() > 500 || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            return true
        }
        return false
    }

    /**
     * Replaces any earlier listener; only one row listener is held.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    /**
     * Replaces any earlier listener; only one more-link listener is held.
     */
    fun setOnMoreClickListener(listener: OnMoreClickListener) {
        mMoreListener = listener
    }

    /**
     * Only the index is passed, so the receiver looks up data[position] itself to find which
     * section was tapped.
     */
    interface OnMoreClickListener {
        fun onMoreClick(position: Int)
    }
}
