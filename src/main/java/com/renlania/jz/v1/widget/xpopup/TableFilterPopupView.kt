/*
 * Shows a drop-down popup of table filter options in a five-column grid and passes the titles of
 * the selected options to block after every tap. A tap on the entry titled "不限" goes to
 * selectFirst and any other tap goes to selectOther. Both change the select flags on the adapter's
 * items, which getTableFilter then reads. The select field (1 means selected) is the only shared
 * state, and it drives both the text colour and the reported list.
 */
package com.renlania.jz.v1.widget.xpopup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.night_store_activity.bean.TableFilterBean
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.lxj.xpopup.impl.PartShadowPopupView

class TableFilterPopupView(context: Context, private val tables: List<TableFilterBean>, val block: (List<String>) -> Unit) : PartShadowPopupView(context) {

    private lateinit var filterAdapter: BaseAdapter<TableFilterBean>

    override fun getImplLayoutId(): Int {
        return R.layout.layout_table_filter_popup
    }

    override fun onCreate() {
        findViewById<RecyclerView>(R.id.rlv_filter)!!.layoutManager = GridLayoutManager(context, 5)
        findViewById<RecyclerView>(R.id.rlv_filter)!!.addItemDecoration(
                GridViewSpaceDecoration(DisplayUtils.dp2px(context, 12f), 5, true)
        )
        filterAdapter = object : BaseAdapter<TableFilterBean>() {
            override fun onBindItemHolder(holder: BaseViewHolder, item: TableFilterBean, position: Int) {
                holder.itemView.findViewById<TextView>(R.id.tv_title)!!.text = item.title
                // Selected items (select == 1) are drawn in yellow and all others in white, so
                // notifyDataSetChanged after a toggle repaints every cell.
                holder.itemView.findViewById<TextView>(R.id.tv_title)!!
                        .setTextColor(Color.parseColor(if (item.select == 1) "#FACE15" else "#FFFFFF"))
            }

            override fun getLayoutId(): Int {
                return R.layout.layout_table_filter_item
            }
        }
        filterAdapter.setOnItemClickListener(object : OnItemClickListener<TableFilterBean> {
            override fun onItemClick(view: View, item: TableFilterBean, position: Int) {
                // The tapped item's select value is read before anything changes, so selectFirst
                // acts on the state from before this tap.
                if (item.title == "不限") selectFirst(item.select) else selectOther(position)
                block(getTableFilter())
            }
        })
        findViewById<RecyclerView>(R.id.rlv_filter)!!.adapter = filterAdapter
        filterAdapter.setData(tables)
    }

    /**
     * If "不限" was selected, the tap only deselects it and leaves other choices alone. Otherwise it
     * becomes the only selected item: with A and B selected, tapping it leaves just "不限" selected.
     */
    private fun selectFirst(select: Int) {
        if (select == 1) {
            filterAdapter.dataList.filter { it.title == "不限" }.forEach {
                it.select = 0
            }
        } else filterAdapter.dataList.forEach {
            it.select = if (it.title == "不限") 1 else 0
        }
        filterAdapter.notifyDataSetChanged()
    }

    /**
     * A selected item is switched off on its own. An unselected one is switched on, and whatever
     * item sits at index 0 is cleared at the same time.
     */
    private fun selectOther(position: Int) {
        if (filterAdapter.dataList[position].select == 1) {
            filterAdapter.dataList[position].select = 0
        } else {
            filterAdapter.dataList.forEachIndexed { index, tableFilterBean ->
                if (index == position) tableFilterBean.select = 1
                if (index == 0) tableFilterBean.select = 0
            }
        }
        filterAdapter.notifyDataSetChanged()
    }

    private fun getTableFilter(): List<String> {
        // Returns an empty list if called before onCreate has built the adapter.
        return if (!::filterAdapter.isInitialized) emptyList() else filterAdapter.dataList.filter { it.select == 1 }.map { it.title }
    }


}
