/*
 * Sets the title and hosts one RentOrderListFragment, created with argument 0, in the layout's
 * container.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.v1.ui.rentcar.fragment.RentOrderListFragment

/**
 * 租车订单列表，支付后从 RentPayMethodActivity 打开，列表本身在 RentOrderListFragment 里。
 */
class RentOrderListActivity : BaseActivity() {

    override fun getLayout(): Int = R.layout.activity_rent_order_list

    override fun init() {
        setTitle("租车订单")
        // Adding is skipped when the fragment manager already holds a fragment in the container,
        // for example one it restored on recreation, so a second list never stacks on top.
        if (supportFragmentManager.findFragmentById(R.id.fl_rent_order_list) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_rent_order_list, RentOrderListFragment.newInstance(0))
                .commit()
        }
    }
}
