/*
 * Shows each area's name, with the row at selectPos in yellow (#FACE15) and the rest in grey
 * (#C9C9D3). The colour is set on every bind, so reused rows lose a stale highlight.
 */
package com.renlania.jz.v1.adapter.store

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.StoreAreaItem

class StoreAreaListAdapter : BaseAdapter<StoreAreaItem>() {
    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreAreaItem, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor(if(selectPos == position) "#FACE15" else "#C9C9D3"))
    }

    override fun getLayoutId(): Int = R.layout.item_list_district
}
