/*
 * Binds each home tool row to its title, image resource and description, and reports taps on the
 * whole row to the item click listener.
 */
package com.renlania.jz.v1.adapter

import android.widget.ImageView
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.HomeToolsBean

class HomeToolsAdapter : BaseAdapter<HomeToolsBean>() {
    override fun getLayoutId(): Int {
        return R.layout.layout_home_tool_item
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: HomeToolsBean, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        holder.itemView.findViewById<ImageView>(R.id.iv_image).setImageResource(item.drawable)
        holder.itemView.findViewById<TextView>(R.id.tv_describe).text = item.desc
        // The listener is set again on every bind, so a recycled row always reports the item and
        // position it now shows.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(it, item, position)
        }

    }
}
