/*
 * Renders a list of filter groups and records what the user picks in them. Each group whose type
 * is 0 (single choice) or 1 (multiple choice) gets a three-column grid of options drawn by the
 * inner StoreTypeAdapter, and groups of any other type bind nothing. The selection lives in the
 * isSelect flag of the StoreTypeItem objects held inside the outer dataList. Taps change those
 * objects directly, so resetAll and getSelectFilter read the same state back later.
 * getSelectFilter turns the group names it recognises into query keys, with option titles or
 * comma-joined ids as values.
 */
package com.renlania.jz.v1.adapter.store

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.resp.StoreFilterItem
import com.renlania.jz.v1.entity.resp.StoreTypeItem
import kotlinx.android.synthetic.main.item_list_sort_item.view.*
import kotlinx.android.synthetic.main.layout_list_filter_item.view.*

/**
 *  筛选列表
 */
class StoreFilterListAdapter : BaseAdapter<StoreFilterItem>(){

    override fun onBindItemHolder(holder: BaseViewHolder, filterItem: StoreFilterItem, position: Int) {
        if(filterItem.type == 0 || filterItem.type == 1){ // 同一组，类型 0单选 1多选
            holder.itemView.tv_filter_name.text = filterItem.typeName
            holder.itemView.rlv_type.layoutManager  = GridLayoutManager(holder.itemView.context, 3, RecyclerView.VERTICAL, false)
            // A new inner adapter is made on every bind but is given the group's own filters list,
            // so toggles change the items in the outer dataList.
            val adapter = StoreTypeAdapter(filterItem.type)
            // This guard stops a recycled RecyclerView from collecting one more spacing decoration
            // on every rebind.
            if(holder.itemView.rlv_type.itemDecorationCount == 0){
                val spacing = DisplayUtils.dp2px(holder.itemView.context, 12f)
                holder.itemView.rlv_type.addItemDecoration(GridViewSpaceDecoration( spacing, 3, true))
            }
            holder.itemView.rlv_type.adapter = adapter
            adapter.setData(filterItem.filters)
            adapter.setOnItemClickListener(object : OnItemClickListener<StoreTypeItem>{
                override fun onItemClick(view: View, typeItem: StoreTypeItem, position: Int) {
                    // Single-choice groups go through setSingleSelect. Multi-choice groups flip
                    // the tapped item and refresh only that row, passing a payload so that the
                    // payload overload just recolours it.
                    if(filterItem.type == 0){
                        adapter.setSingleSelect(position)
                    }else{
                        typeItem.isSelect = !typeItem.isSelect
                        adapter.notifyItemChanged(position, typeItem)
                    }
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list_filter_item
    }

    /**
     * 重置筛选条件
     */
    fun resetAll(){
        // Clears the flag in every option of every group, then redraws all groups.
        dataList.forEach{typeItem ->
            typeItem.filters.forEach {
                it.isSelect =false
            }
        }
        notifyDataSetChanged()
    }

    /**
     *  获取已选择筛选条件
     */
    fun getSelectFilter(): HashMap<String, String>{
        val map = HashMap<String, String>()
        // Groups are matched by their display name, so a group whose name is not listed adds no
        // key. A matched group with nothing selected maps to an empty string.
        dataList.forEachIndexed { index, filterItem ->
            when(filterItem.typeName){
                "均价范围" -> { map["price"] = getSingleSelect(index) // 单选
                }
                "类型" -> { map["type"] = getMoreSelect(index) // 多选
                }
                "容纳人数" -> { map["person"] = getSingleSelect(index) // 单选
                }
                else ->{}
             }
        }
        return map
    }

    // The return inside forEach is a non-local return from this function, because forEach is
    // inline, so the title of the first selected option wins. The result is empty when nothing is
    // selected.
    private fun getSingleSelect(position: Int): String{
        var value = ""
        dataList[position].filters.forEach {
            if(it.isSelect){
                value = it.typeTitle
                return value
            }
        }
        return value
    }

    private fun getMoreSelect(position: Int): String{
        var value = ""
        // Collects the ids of the selected options in list order.
        val select = dataList[position].filters.filter {
            it.isSelect
        }.map {
            it.typeId
        }

        if(select.isNotEmpty()){
            // List.toString gives "[3, 7]", and dropping the brackets leaves "3, 7", so the ids
            // are separated by a comma and a space.
            value = select.toString().substring(1, select.toString().length - 1)
        }
        return value
    }

    inner class StoreTypeAdapter(val type: Int): BaseAdapter<StoreTypeItem>(){

        override fun onBindItemHolder(holder: BaseViewHolder, item: StoreTypeItem, position: Int) {
            holder.itemView.tv_name.text = item.typeTitle
            // Selection is shown only through the text colour.
            val color = if(item.isSelect) "#FACE15" else "#9D9FA8"
            holder.itemView.tv_name.setTextColor(Color.parseColor(color))
        }

        override fun onBindItemHolder(holder: BaseViewHolder, item: StoreTypeItem, position: Int, payloads: MutableList<Any>) {
            // An empty payload list makes this overload change nothing by itself.
            if(payloads.size > 0){
                val color = if(item.isSelect) "#FACE15" else "#9D9FA8"
                holder.itemView.tv_name.setTextColor(Color.parseColor(color))
            }
        }
        override fun getLayoutId(): Int {
            return R.layout.item_list_sort_item
        }

        /**
         *  单选
         */
        fun setSingleSelect(position: Int) {
            // Tapping the option that is already selected turns it off, and every other option is
            // cleared, so at most one option stays selected. For example, tapping index 2 while 2
            // is selected leaves none selected.
            dataList.forEachIndexed { index, storeTypeItem ->
                if(position == index){
                    storeTypeItem.isSelect = !storeTypeItem.isSelect
                }else{
                    storeTypeItem.isSelect = false
                }
            }
            notifyDataSetChanged()
        }
    }
}
