/*
 * Binds one drink inside a stored-drink group. The time block is shown only for items flagged
 * drinkTop, then the time range, name, count and logo are filled in. OrderDrinkSaveAdapter creates
 * one of these adapters for each group row.
 */
package com.renlania.jz.v1.adapter.order

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.OrderDrinkListChildItem
import com.shehuan.niv.NiceImageView

class OrderDrinkChildAdapter  : BaseAdapter<OrderDrinkListChildItem>() {
    override fun getLayoutId(): Int {
        return R.layout.layout_order_drink_child_item
    }

    override fun onBindItemHolder(
        holder: BaseViewHolder,
        item: OrderDrinkListChildItem,
        position: Int
    ) {
        // GONE is used rather than INVISIBLE, so rows without the flag take no space for the time
        // block.
        holder.itemView.findViewById<RelativeLayout>(R.id.layout_time).visibility =
            if(item.drinkTop){ View.VISIBLE} else{ View.GONE }
        holder.itemView.findViewById<TextView>(R.id.tv_drink_time).text = item.drinkTime
        holder.itemView.findViewById<TextView>(R.id.tv_drink_time_end).text = item.drinkEndTime
        holder.itemView.findViewById<TextView>(R.id.tv_drink_name).text = item.drinkName
        // drinkNum is set straight into the text, with no number formatting here.
        holder.itemView.findViewById<TextView>(R.id.tv_drink_num).text = item.drinkNum
        MyGlide.showImage(
            holder.itemView.context,
            holder.itemView.findViewById<NiceImageView>(R.id.iv_drink),
            item.drinkLogo, R.drawable.ic_mine_default
        )
    }
}
