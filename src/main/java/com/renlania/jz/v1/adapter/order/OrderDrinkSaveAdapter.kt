/*
 * Shows one row per store with its name, its total and a nested vertical list of drinks. Each row
 * builds its own OrderDrinkChildAdapter from the group's drinkList. The constructor context is
 * used for the child layout manager and for converting spacing to pixels. Only the go_order button
 * reacts to taps; they are debounced and reported through the item click listener.
 */
package com.renlania.jz.v1.adapter.order

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.resp.OrderDrinkListGroupItem
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class OrderDrinkSaveAdapter(val context: Context) : BaseAdapter<OrderDrinkListGroupItem>() {

    override fun getLayoutId(): Int {
        return R.layout.layout_order_drink_group_item
    }

    override fun onBindItemHolder(
        holder: BaseViewHolder,
        item: OrderDrinkListGroupItem,
        position: Int
    ) {
        holder.itemView.findViewById<TextView>(R.id.tv_store_name).text = item.storeName
        holder.itemView.findViewById<TextView>(R.id.tv_store_total).text = item.storeTotal
        holder.itemView.findViewById<RecyclerView>(R.id.rlv_drink).layoutManager =
            LinearLayoutManager(context)
        // Recycled holders keep their decorations, so adding one without this check would stack
        // another spacing on every rebind.
        if (holder.itemView.findViewById<RecyclerView>(R.id.rlv_drink).itemDecorationCount == 0) {
            // 13 dp is converted to pixels for the current screen density.
            val spanSpace = DisplayUtils.dp2px(context, 13f)
            holder.itemView.findViewById<RecyclerView>(R.id.rlv_drink)
                .addItemDecoration(SpaceItemDecoration(3, 0, 0, 0, spanSpace))
        }
        // A new child adapter is made on each bind, so a reused row never shows the previous
        // group's drinks.
        val adapter = OrderDrinkChildAdapter()
        holder.itemView.findViewById<RecyclerView>(R.id.rlv_drink).adapter = adapter
        adapter.setData(item.drinkList)


    }

    override fun onBindItemListener(
        holder: BaseViewHolder,
        item: OrderDrinkListGroupItem,
        position: Int
    ) {
        val goOrder = holder.itemView.findViewById<TextView>(R.id.go_order)
        goOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                // Repeated taps within 500 ms are ignored unless the view is Checkable.
                if (currentTime - getLastClickTime(goOrder) > 500L || goOrder is Checkable) {
                    setLastClickTime(goOrder, currentTime)
                    itemClickListener?.onItemClick(holder.itemView.findViewById<TextView>(R.id.go_order), item, position)
                }
            }

        })

    }
}
