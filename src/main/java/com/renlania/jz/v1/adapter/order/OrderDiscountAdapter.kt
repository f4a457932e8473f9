/*
 * Binds each order discount row to its title and details text, with no click handling of its own.
 */
package com.renlania.jz.v1.adapter.order

import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.OrderDiscountItem

class OrderDiscountAdapter : BaseAdapter<OrderDiscountItem>() {
    override fun getLayoutId(): Int {
        return R.layout.layout_order_discount_item
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: OrderDiscountItem, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_discount_name).text = item.title
        // The details text is shown as it is in the price field, so any formatting has to come
        // with the data.
        holder.itemView.findViewById<TextView>(R.id.tv_discount_price).text = item.details

    }
}
