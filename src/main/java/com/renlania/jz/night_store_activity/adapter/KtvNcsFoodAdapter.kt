/*
 * Binds NcsGoodsItem rows into the item_street_food layout, showing each good's name and its
 * quantity with an "x" prefix. For example, a number of 2 shows "x2".
 */
package com.renlania.jz.night_store_activity.adapter

import android.graphics.Color

import com.renlania.jz.R
import com.renlania.jz.bean.NcsGoodsItem
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_street_food.view.*

class KtvNcsFoodAdapter : BaseAdapter<NcsGoodsItem>() {


    override fun onBindItemHolder(holder: BaseViewHolder, item: NcsGoodsItem, position: Int) {
        holder.itemView.tv_name.text = item.goodsName
        holder.itemView.tv_num.text = "x" + item.number
        // The name color is set on every bind and overrides the color the layout defines.
        holder.itemView.tv_name.setTextColor(Color.parseColor("#FFFFFF"))
    }

    override fun getLayoutId(): Int {
        return R.layout.item_street_food
    }

}
