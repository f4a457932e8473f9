/*
 * A bottom popup lists the goods of an order and shows their total. onCreate gives the list a
 * vertical LinearLayoutManager and an inline adapter. The adapter binds each LineGoodsItem to a
 * row showing its image, name, synopsis, quantity, a struck-through original price and the
 * activity price. onCreate then adds up activityPrice times quantity across the list for the total
 * label. Nothing is reloaded later, so the popup only ever shows the list it was built with.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlania.jz.R
import com.renlania.jz.bean.LineGoodsItem
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.utils.NumberUtil
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.layout_line_goods_item.view.*
import kotlinx.android.synthetic.main.layout_order_drink_popupview.view.*

class OrderDrinkPopupView(context: Context, val list: List<LineGoodsItem>) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_order_drink_popupview
    }

    override fun onCreate() {
        rlv_drink.layoutManager = LinearLayoutManager(context)
        // The adapter is created per popup and tied to the row layout, so each item in the list
        // produces one row.
        rlv_drink.adapter = object : BaseAdapter<LineGoodsItem>() {
            override fun getLayoutId(): Int {
                return R.layout.layout_line_goods_item
            }

            override fun onBindItemHolder(
                holder: BaseViewHolder,
                item: LineGoodsItem,
                position: Int
            ) {
                with(holder.itemView) {
                    MyGlide.showImage(context, iv_good, item.goodsPicture)
                    tv_goods_name.text = item.goodsName
                    tv_goods_decs.text = item.synopsis
                    // The quantity is prefixed with X, so a quantity of 3 shows as "X3".
                    tv_goods_num.text="X${item.quantity}"
                    tv_goods_origin.text = "￥${NumberUtil.decimalFormatTwo(item.originalPrice)}"
                    tv_goods_price.text = "￥${NumberUtil.decimalFormatTwo(item.activityPrice)}"
                    // Strike-through is added to the existing paint flags, so the original price is
                    // crossed out.
                    tv_goods_origin.paintFlags = tv_goods_origin.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG//中间显示横线
                }
            }
        }.apply {
            // The data is handed over before the total is computed, but the two steps are
            // independent; both read the same list.
            setData(list)
        }
        // Worked example: items at 12.5 × 2 and 8.0 × 1 sum to 33.0; an empty list leaves 0.0.
        var totalPrice = 0.0
        list.forEach {
            totalPrice+= it.activityPrice * it.quantity
        }
        // The total is formatted with a different NumberUtil helper than the per-row prices.
        tv_total_price.text = "￥${NumberUtil.decimalFormatUpTwo(totalPrice)}"
    }
}
