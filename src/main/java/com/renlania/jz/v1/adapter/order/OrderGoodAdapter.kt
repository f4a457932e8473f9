/*
 * Binds one ordered-goods row with its name, image, quantity, struck-through original price and
 * activity price. A group block appears only when the item has a group name. A click on the goods
 * layout is passed to the base adapter's itemClickListener with the item and its position.
 */
package com.renlania.jz.v1.adapter.order

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.OrderGoodItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.NumberUtil
import com.shehuan.niv.NiceImageView

class OrderGoodAdapter : BaseAdapter<OrderGoodItem>() {
    override fun onBindItemHolder(holder: BaseViewHolder, item: OrderGoodItem, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_goods_name).text = item.goodsName
        holder.itemView.findViewById<NiceImageView>(R.id.iv_goods).let {
            MyGlide.showImage(holder.itemView.context,it,item.goodsPicture)
        }
        // Quantity is shown with an "x" prefix, so a quantity of 3 reads "x3".
        holder.itemView.findViewById<TextView>(R.id.tv_goods_num).text = "x${item.quantity}"
        holder.itemView.findViewById<TextView>(R.id.tv_origin_price).text = "￥" + NumberUtil.decimalFormatTwo(item.originalPrice)
        // Strike-through is or-ed into the existing paint flags, crossing out the original price.
        holder.itemView.findViewById<TextView>(R.id.tv_origin_price).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        holder.itemView.findViewById<TextView>(R.id.tv_goods_price).text = "￥" + NumberUtil.decimalFormatTwo(item.activityPrice)
        // The else branch sets GONE so that a reused row does not keep a group block made visible
        // for an earlier item.
        if (item.groupName.isNotEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_group).visibility = View.VISIBLE;
            holder.itemView.findViewById<TextView>(R.id.tv_group_name).text = item.groupName
            holder.itemView.findViewById<TextView>(R.id.tv_status_time).text = item.createTime
        }else{
            holder.itemView.findViewById<LinearLayout>(R.id.ll_group).visibility = View.GONE;
        }
    }


    override fun onBindItemListener(holder: BaseViewHolder, item: OrderGoodItem, position: Int) {
        holder.itemView.findViewById<LinearLayout>(R.id.layout_goods).onClick {
            // If no itemClickListener is set, the safe call makes the click do nothing.
            itemClickListener?.onItemClick(it, item, position)
        }
    }

    override fun getLayoutId(): Int = R.layout.layot_order_good_item
}
