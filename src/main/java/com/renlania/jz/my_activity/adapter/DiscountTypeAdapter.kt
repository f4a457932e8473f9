/*
 * Binds each discount-type label into a text row, coloring it with the highlight color only when
 * its position equals selectPos.
 */
package com.renlania.jz.my_activity.adapter

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

class DiscountTypeAdapter : BaseAdapter<String>() {

    /**
     * Starts at -1, which matches no position, so no label is highlighted until a selection is
     * set.
     */
    override var selectPos = -1

    override fun onBindItemHolder(holder: BaseViewHolder, item: String, position: Int) {
        holder.apply {
            itemView.run {
                findViewById<TextView>(R.id.tv_title).text = item
                findViewById<TextView>(R.id.tv_title)
                    .setTextColor(
                        Color.parseColor(
                            if (selectPos == position) "#FACE15" else "#9D9FA8"
                        )
                    )
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_discount_type_item
}
