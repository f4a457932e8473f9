/*
 * Shows store comment labels as "labels (count)", colours the selected ones differently, and can
 * collapse the list to its first three entries.
 */
package com.renlania.jz.v1.adapter.comment

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.StoreCommentTypeEntity
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

class StoreCommentTypeAdapter : BaseAdapter<StoreCommentTypeEntity.ListBean>() {
    private var isShowAll = false
    override fun getLayoutId(): Int =
        R.layout.layout_store_type_list_item

    override fun onBindItemHolder(
        holder: BaseViewHolder,
        item: StoreCommentTypeEntity.ListBean,
        position: Int
    ) {
        if (item.isSelect) {
            holder.itemView.findViewById<TextView>(R.id.tv_type)
                .setTextColor(Color.parseColor("#FFFACE15"))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_type)
                .setTextColor(Color.parseColor("#FFC9C9D3"))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_type).text =
            item.labels + " (" + item.count + ")"
    }

    /**
     * When collapsed, at most three rows show: 5 labels give 3 rows and 2 labels give 2; when
     * expanded, all of them show.
     */
    override fun getItemCount(): Int = if (isShowAll)
        super.getItemCount()
    else if (dataList.size > 3) 3 else super.getItemCount()

    fun setShowAll(isShow: Boolean) {
        // A full data-set refresh is needed because toggling changes the item count itself.
        this.isShowAll = isShow
        notifyDataSetChanged()
    }
}
