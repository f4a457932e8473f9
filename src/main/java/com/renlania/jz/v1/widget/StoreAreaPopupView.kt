/*
 * Shows a two-column picker in a part-shadow popup: the left list holds the given areas, and the
 * right list holds the streets of whichever area was last clicked. Clicking a street hands it to
 * block and closes the popup. The street list gets no data until an area is clicked, and each area
 * click replaces it with that area's streetList.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.v1.adapter.store.StoreAreaListAdapter
import com.renlania.jz.v1.adapter.store.StoreStreetListAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.resp.StoreAreaItem
import com.renlania.jz.v1.entity.resp.StoreAreaStreetItem
import com.lxj.xpopup.impl.PartShadowPopupView

class StoreAreaPopupView(
    context: Context,
    private val areas: List<StoreAreaItem>,
    val block: (item: StoreAreaStreetItem) -> Unit
) : PartShadowPopupView(context) {

    /**
     * Both adapters are created on first access inside initAdapter and kept for the popup's life,
     * so selection state survives between clicks.
     */
    private val areaAdapter: StoreAreaListAdapter by lazy { StoreAreaListAdapter() }
    private val streetAdapter: StoreStreetListAdapter by lazy { StoreStreetListAdapter() }

    override fun onCreate() {
        initAdapter()
    }

    private fun initAdapter() {

        // These lookups need the views from the layout returned by getImplLayoutId, which is why
        // setup runs from onCreate.
        findViewById<RecyclerView>(R.id.rlv_area).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rlv_area).adapter = areaAdapter
        areaAdapter.setData(areas)

        findViewById<RecyclerView>(R.id.rlv_street).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rlv_street).adapter = streetAdapter

        areaAdapter.setOnItemClickListener(object : OnItemClickListener<StoreAreaItem> {
            override fun onItemClick(view: View, item: StoreAreaItem, position: Int) {
                areaAdapter.setItemSelect(position)
                // An area with no streets empties the street list.
                streetAdapter.setData(item.streetList)
            }
        })

        streetAdapter.setOnItemClickListener(object : OnItemClickListener<StoreAreaStreetItem> {
            override fun onItemClick(
                view: View,
                item: StoreAreaStreetItem,
                position: Int
            ) {
                streetAdapter.setItemSelect(position)
                // The callback runs before dismiss, while the popup is still showing.
                block(item)
                dismiss()
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_store_area_popupview
    }

}
