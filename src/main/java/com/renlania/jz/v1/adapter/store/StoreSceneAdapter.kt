/*
 * Binds scene options as rows showing name and time slot, styled yellow when selected and grey
 * otherwise. setPositionSelect marks one item selected and rebinds every row. getSelectFiled then
 * reads the field of the first selected item, or 0 when none is selected.
 */
package com.renlania.jz.v1.adapter.store

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.StoreSceneItem
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

class StoreSceneAdapter : BaseAdapter<StoreSceneItem>() {

    override fun getLayoutId(): Int {
        return R.layout.layout_store_scene_item
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreSceneItem, position: Int) {
        val itemView = holder.itemView

        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = item.name
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        tvTime.text = item.timeSlot

        // Only position 0 and the last position get a background and colors here; the rows between
        // are left unchanged.
        if (item.isSelected == 1) {
            if (position == 0) {
                itemView.setBackgroundResource(R.drawable.shape_scene_01)
                tvTitle.setTextColor(Color.parseColor("#FACE15"))
                tvTime.setTextColor(Color.parseColor("#FACE15"))
            } else if (position == itemCount - 1) {
                itemView.setBackgroundResource(R.drawable.shape_scene_03)
                tvTitle.setTextColor(Color.parseColor("#FACE15"))
                tvTime.setTextColor(Color.parseColor("#FACE15"))
            }
        } else {
            if (position == 0) {
                itemView.setBackgroundResource(R.drawable.shape_scene_02)
                tvTitle.setTextColor(Color.parseColor("#9D9FA8"))
                tvTime.setTextColor(Color.parseColor("#9D9FA8"))
            } else if (position == itemCount - 1) {
                itemView.setBackgroundResource(R.drawable.shape_scene_04)
                tvTitle.setTextColor(Color.parseColor("#9D9FA8"))
                tvTime.setTextColor(Color.parseColor("#9D9FA8"))
            }
        }
    }

    /**
     * A position outside the list leaves every item unselected.
     */
    fun setPositionSelect(position: Int) {

        for ((index, item) in dataList.withIndex()) {
            if (position == index) {
                item.isSelected = 1
            } else {
                item.isSelected = 0
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Scans in order and returns the first selected item's field; it returns 0 when nothing is
     * selected or the list is empty.
     */
    fun getSelectFiled(): Int {
        for (item in dataList) {
            if (item.isSelected == 1) {
                return item.field
            }
        }
        return 0
    }
}
