/*
 * Binds each Snacks item into the item_street_food row, showing its name and its quantity.
 */
package com.renlania.jz.night_store_activity.adapter

import com.renlania.jz.R
import com.renlania.jz.bean.Snacks
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_street_food.view.*

class StreetFoodAdapter : BaseAdapter<Snacks>() {
    override fun getLayoutId(): Int {
         return R.layout.item_street_food
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: Snacks, position: Int) {
        holder.itemView.tv_name.text =  item.name
        // The quantity gets an "x" prefix, so a num of 3 displays as "x3".
        holder.itemView.tv_num.text =  "x"+  item.num
    }

}
