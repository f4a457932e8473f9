/*
 * Binds each HotRecommendBean.DataBean from the recommend list into an item_search_recommend row.
 * Only its name is shown, and the position is not used.
 */
package com.renlania.jz.v1.ui.home.adapter

import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.night_store_activity.banner.HotRecommendBean
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

class SearchRecommendAdapter : BaseAdapter<HotRecommendBean.DataBean>() {

    override fun onBindItemHolder(
        holder: BaseViewHolder,
        item: HotRecommendBean.DataBean,
        position: Int
    ) {
        holder.itemView.findViewById<TextView>(R.id.tv_search_recommend).text = item.name
    }

    override fun getLayoutId(): Int {
        return R.layout.item_search_recommend
    }
}
