/*
 * Displays the contents of a set meal as a read-only list, one line per included good with its
 * quantity. Rows have no click handling.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.SetMealGoods
import com.renlania.jz.tabmanagersolution.MyViewHolder
import kotlinx.android.synthetic.main.item_store_goods_setmeal.view.*

class StoreGoodsSetMealListAdapter(
    var context: Context,
    var itemList: List<SetMealGoods>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_store_goods_setmeal, parent, false)
        )

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        hodler.itemView.apply {
            // Name and quantity are joined by a literal x with no spaces, so goodsName Cola with
            // number 2 shows as Colax2.
            tv_goods_name?.text = "${item.goodsName}x${item.number}"

        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
