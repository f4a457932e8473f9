/*
 * Lists map search results (PoiItem), showing each title in tv_address_name. tv_address shows the
 * snippet and is hidden when the snippet is empty.
 */
package com.renlania.jz.v1.ui.rentcar.adpter

import android.view.View
import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

 class RentCarLocationAdapter : BaseAdapter<PoiItem>() {


    override fun getLayoutId() = R.layout.item_rent_car_location
    override fun onBindItemHolder(holder: BaseViewHolder, item: PoiItem, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_address_name).setText(item.title)
        // A recycled row may have shown a snippet before, so the GONE branch is needed. Without
        // it, an empty snippet would leave the row's earlier address visible.
        if (item.snippet.length > 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_address).setText(item.snippet)
            holder.itemView.findViewById<TextView>(R.id.tv_address).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_address).setVisibility(View.GONE)
        }
    }

}
