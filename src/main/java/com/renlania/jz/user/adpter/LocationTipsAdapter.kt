/*
 * Lists point-of-interest search results as rows showing only each result's title, using the
 * item_location_tips layout; the text view is looked up again on every bind.
 */
package com.renlania.jz.user.adpter

import android.widget.TextView

import com.amap.api.services.core.PoiItem
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

class LocationTipsAdapter: BaseAdapter<PoiItem>() {
    override fun getLayoutId(): Int {
        return R.layout.item_location_tips
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: PoiItem, position: Int) {
        var view = holder.itemView.findViewById<TextView>(R.id.tv_location_tips)
        view.text = item.title
    }
}
