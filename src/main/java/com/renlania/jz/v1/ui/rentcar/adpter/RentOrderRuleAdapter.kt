/*
 * Gives a list adapter for plain string items the layout of a rental rule row; its bind step is
 * empty, so it writes nothing into the row's views.
 */
package com.renlania.jz.v1.ui.rentcar.adpter

import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder

class RentOrderRuleAdapter : BaseAdapter<String>() {

    override fun getLayoutId(): Int =R.layout.layout_rent_car_rule_item

    override fun onBindItemHolder(holder: BaseViewHolder, item: String, position: Int) {

    }
}
