/*
 * Fills each row of the home activity list: the activity name, synopsis and time range go into
 * text views, a status badge is picked from the numeric status, and the thumbnail is loaded
 * through MyGlide. The two overrides are the base adapter's hooks, one for the row layout and one
 * for binding an item.
 */
package com.renlania.jz.v1.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.ActivityItem
import com.shehuan.niv.NiceImageView

class HomeActivityAdapter : BaseAdapter<ActivityItem>() {

    override fun onBindItemHolder(
        holder: BaseViewHolder,
        item: ActivityItem,
        position: Int
    ) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.name
        holder.itemView.findViewById<TextView>(R.id.tv_description).text = item.synopsis
        // The time text is beginTime and overTime joined by "~", with no formatting of either
        // string.
        holder.itemView.findViewById<TextView>(R.id.tv_time).text =
            item.beginTime + "~" + item.overTime
        // The badge is made visible before the status switch because only the else branch hides
        // it. If a row's views are reused after a hidden badge, it would otherwise stay hidden.
        holder.itemView.findViewById<ImageView>(R.id.iv_status).visibility = View.VISIBLE
        // Status 1, 2 and 3 select the processing, coming soon and past icons.
        when (item.status) {
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.ic_activity_processing)
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.ic_activity_coming_soon)
            }
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.ic_activity_past)
            }
            else -> {
                // Any other status, such as 0, hides the badge.
                holder.itemView.findViewById<ImageView>(R.id.iv_status)
                    .visibility = View.GONE
            }
        }
        MyGlide.showImage(
            holder.itemView.context, holder.itemView.findViewById<NiceImageView>(R.id.iv_image),
            item.thumb
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_home_activity_item
    }
}
