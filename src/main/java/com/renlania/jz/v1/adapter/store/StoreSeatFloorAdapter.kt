/*
 * Lists seat floors by name, coloring the row at selectPos yellow and the rest white.
 */
package com.renlania.jz.v1.adapter.store

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.StoreSeatFloorDTOS
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

class StoreSeatFloorAdapter : BaseAdapter<StoreSeatFloorDTOS>() {

    /**
     * Starts at 0, so the first floor is highlighted before any choice is made; changing it needs
     * a rebind to recolor the rows.
     */
    override var selectPos: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_floor_list_item
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreSeatFloorDTOS, position: Int) {
        val itemView = holder.itemView

        itemView.findViewById<TextView>(R.id.tv_floor_name).text = item.floor

        itemView.findViewById<TextView>(R.id.tv_floor_name)
            .setTextColor(Color.parseColor(if (selectPos == position) "#FACE15" else "#FFFFFF"))
    }
}
