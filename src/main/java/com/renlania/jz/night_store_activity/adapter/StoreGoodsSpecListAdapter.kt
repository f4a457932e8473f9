/*
 * Shows cart entries, each a goods with a chosen sku, in the goods row layout. It can animate a
 * row's prices after a count change instead of fully rebinding it. calculateTotalDiscount sums the
 * savings over the current list.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.CartGoodsSpec
import com.renlania.jz.tabmanagersolution.MyViewHolder
import kotlinx.android.synthetic.main.item_store_good_list.view.*

class StoreGoodsSpecListAdapter(
    var context: Context,
    var itemList: List<CartGoodsSpec>,
    private val isNetworkUpdate : Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_store_good_list, parent, false)
        )

    // Replaces the list without notifying, so the shown rows change only once the caller triggers
    // a notify.
    fun setList(itemList: List<CartGoodsSpec>){
        this.itemList = itemList
    }

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        hodler.itemView.apply {
            // -1 is passed where the goods list adapter passes the row position.
            cgv.showData(item.goods, item.sku, -1)
            cgv.setMyNetwordUpdate(isNetworkUpdate)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind through cgv. Any payload, whatever its
        // content, takes the animation path instead.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = itemList[position]
            if(item.sku.number > 0){
                val sku = item.sku
                if(sku.number > 0){
                    holder.itemView.apply {
                        // Animates from price × (number − 1) to price × number, which treats the
                        // count as having just risen by one. For example, presentPrice 12.5 with
                        // number 3 runs from 25.0 to 37.5. Rows with number 0 or less are left as
                        // they are.
                        tv_now_price.showAnimation(
                            (sku.presentPrice * (sku.number - 1)).toFloat(),
                            (sku.presentPrice * sku.number).toFloat(),
                            500,
                            getDecimalFormat(2)
                        )

                        tv_old_price.showAnimation(
                            (sku.originalPrice * (sku.number - 1)).toFloat(),
                            (sku.originalPrice * sku.number).toFloat(),
                            500,
                            getDecimalFormat(2)
                        )

                        tv_num.text = "${sku.number}"
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }


    // Adds number × (originalPrice − presentPrice) for each entry. For example, 2 × (10 − 8) plus
    // 1 × (5 − 5) gives 4.0, and an empty list gives 0.0.
    fun calculateTotalDiscount(): Double {
        var result: Double = 0.0
        itemList.forEach {
            result += (it.sku.number * (it.sku.originalPrice - it.sku.presentPrice))
        }
        return result
    }

    private fun getDecimalFormat(decimal: Int): String {
        // Builds a format string with the yuan sign, positional argument 1 and the given number of
        // decimals; 2 yields ￥%1$.2f.
        return "￥%1\$." + decimal + "f"
    }
}
