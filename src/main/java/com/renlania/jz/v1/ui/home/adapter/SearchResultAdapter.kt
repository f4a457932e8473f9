/*
 * Binds each SearchEntityItem into an item_search_result row. The row shows the store name, cover,
 * synopsis, score as both stars and text, distance, and per-capita cost with fixed labels. A
 * discount tag is shown unless the discount is full price.
 */
package com.renlania.jz.v1.ui.home.adapter

import android.view.View
import android.widget.TextView
import com.hedgehog.ratingbar.RatingBar
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.ui.home.entity.SearchEntityItem
import com.shehuan.niv.NiceImageView

class SearchResultAdapter : BaseAdapter<SearchEntityItem>() {

    override fun onBindItemHolder(
        holder: BaseViewHolder,
        item: SearchEntityItem,
        position: Int
    ) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        MyGlide.showImage(
            holder.itemView.context,
            holder.itemView.findViewById<NiceImageView>(R.id.iv_cover), item.logo
        )
        holder.itemView.findViewById<TextView>(R.id.tv_description).text = item.synopsis
        holder.itemView.findViewById<RatingBar>(R.id.ratingbar).setStar(item.score.toFloat())
        // The score is a Double, so it shows as its Kotlin text form, for example 4.5 gives "4.5".
        holder.itemView.findViewById<TextView>(R.id.tv_rate).text = item.score.toString()
        holder.itemView.findViewById<TextView>(R.id.tv_distance).text = "距离" + item.distance
        // perCapitaConsumption is a Double, so 50.0 renders as "人均:50.0/人".
        holder.itemView.findViewById<TextView>(R.id.tv_per_cost).text = "人均:" + item.perCapitaConsumption + "/人"

        if (item.discount.toDouble() == 100.0) {
            holder.itemView.findViewById<TextView>(R.id.tv_discount).visibility = View.GONE
        } else {
            // The tag is set visible again because an earlier bind of these views may have hidden
            // it.
            holder.itemView.findViewById<TextView>(R.id.tv_discount).visibility = View.VISIBLE
            // The value is divided by 10, so "85" gives 8.5 and shows as "全场8.5折", while "80"
            // shows as "全场8.0折".
            holder.itemView.findViewById<TextView>(R.id.tv_discount).text =
                "全场" + item.discount.toDouble() / 10 + "折"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_search_result
    }
}
