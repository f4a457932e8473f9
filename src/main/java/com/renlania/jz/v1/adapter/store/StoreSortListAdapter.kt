/*
 * Binds sort options by their collation text, coloring the row at selectPos yellow and the others
 * grey.
 */
package com.renlania.jz.v1.adapter.store

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.StoreSortItem

/**
 * 排序
 */
class StoreSortListAdapter : BaseAdapter<StoreSortItem>() {
    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreSortItem, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_name).text = item.collation

        // selectPos comes from BaseAdapter; the color is set on every bind, so moving the
        // selection only takes a rebind.
        itemView.findViewById<TextView>(R.id.tv_name)
            .setTextColor(Color.parseColor(if (selectPos == position) "#FACE15" else "#C9C9D3"))
    }

    override fun getLayoutId(): Int {
        return R.layout.item_list_intelligent
    }
}
