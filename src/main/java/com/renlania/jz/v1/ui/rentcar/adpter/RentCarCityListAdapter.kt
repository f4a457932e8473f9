/*
 * Shows the full rental city list, writing each RentCarCityBean's city into tv_city.
 */
package com.renlania.jz.v1.ui.rentcar.adpter

import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.ui.rentcar.entity.RentCarCityBean

 class RentCarCityListAdapter : BaseAdapter<RentCarCityBean>() {
    override fun onBindItemHolder(holder: BaseViewHolder, item: RentCarCityBean, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_city).text = item.city
    }

    /**
     * It uses item_rent_car_city_list, unlike the history and hot adapters, which share
     * item_rent_car_city.
     */
    override fun getLayoutId() = R.layout.item_rent_car_city_list
}
