/*
 * Binds district street rows by name, coloring the row at selectPos yellow and the rest grey.
 */
package com.renlania.jz.v1.adapter.store

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.StoreAreaStreetItem

class StoreStreetListAdapter : BaseAdapter<StoreAreaStreetItem>() {
    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreAreaStreetItem, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_name).text = item.districtStreet

        // selectPos is inherited from BaseAdapter, and when no row matches it every row is grey;
        // both branches set a color, overwriting any left from an earlier bind.
        if (selectPos == position) {
            itemView.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#FACE15"))
        } else {
            itemView.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#93979F"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_list_district_street
    }
}
