/*
 * Shows store sort options in a partial-shadow popup list. Tapping an option marks it selected in
 * the adapter, closes the popup and passes the chosen StoreSortItem to the block given at
 * construction.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlania.jz.R
import com.renlania.jz.v1.adapter.store.StoreSortListAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.resp.StoreSortItem
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlinx.android.synthetic.main.layout_store_sort_popupview.view.*

class StoreSortPopupView(context: Context, val list: List<StoreSortItem>, val block: (StoreSortItem) -> Unit) : PartShadowPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_store_sort_popupview
    }

    override fun onCreate() {
        rlv_sort.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = StoreSortListAdapter()
        rlv_sort.adapter = adapter
        adapter.setData(list)



        adapter.setOnItemClickListener(object :
            OnItemClickListener<StoreSortItem> {
            override fun onItemClick(view: View, item: StoreSortItem, position: Int) {

                // The position is marked in the adapter before dismissing, so the adapter keeps
                // the choice. The block runs last, after the popup has started closing.
                adapter.setItemSelect(position)
                dismiss()
                block(item)
            }
        })
    }
}
