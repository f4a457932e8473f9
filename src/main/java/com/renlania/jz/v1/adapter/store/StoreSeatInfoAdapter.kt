/*
 * Shows title and value pairs of seat details, with the value in pink when the title contains 最低消费
 * and pale grey otherwise.
 */
package com.renlania.jz.v1.adapter.store

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.StoreSeatInfoItem

class StoreSeatInfoAdapter : BaseAdapter<StoreSeatInfoItem>() {
    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreSeatInfoItem, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        itemView.findViewById<TextView>(R.id.tv_value).text = item.value

        // This is a substring match, so any title containing the phrase is highlighted; setting
        // the color in both branches overwrites any color left from an earlier bind.
        if (item.title.contains("最低消费")) {
            itemView.findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#FF3278"))
        } else {
            itemView.findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#C5C9E0"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_store_info_item
    }
}
