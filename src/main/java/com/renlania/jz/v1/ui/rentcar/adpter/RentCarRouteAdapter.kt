/*
 * Inflates item_rent_car_route for each item of any type. Binding sets nothing, so every row shows
 * the layout unchanged.
 */
package com.renlania.jz.v1.ui.rentcar.adpter

import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

 class RentCarRouteAdapter : BaseAdapter<Any>() {


    override fun getLayoutId() = R.layout.item_rent_car_route

    override fun onBindItemHolder(holder: BaseViewHolder, item: Any, position: Int) {
    }

}
