/*
 * Builds the order confirmation screen. init sets the title, fills the rule list, and wires click
 * handlers that open the detail or license popups or move on to the payment-method screen. The
 * rule list shows four rows through a lazily created adapter, with 20dp of spacing added by an
 * item decoration.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showRentLicensePopup
import com.renlania.jz.v1.ext.showRentOrderDetailPopup
import com.renlania.jz.v1.ui.rentcar.adpter.RentOrderRuleAdapter
import kotlinx.android.synthetic.main.activity_rent_car_order.*

class RentCarOrderActivity : BaseActivity() {
    // The adapter is created on first access inside initAdapter, so a single instance backs the
    // list for the activity's lifetime.
    private val rentOrderRuleAdapter by lazy { RentOrderRuleAdapter() }
    override fun getLayout(): Int = R.layout.activity_rent_car_order
    override fun init() {
        tv_title.text = "订单确认"
        initAdapter()
        initListener()
    }

    private fun initListener() {
        iv_back.onClick {
            finish()
        }
        tv_order_detail.onClick {
            showRentOrderDetailPopup(this@RentCarOrderActivity)
        }
        layout_license.onClick {
            showRentLicensePopup(this@RentCarOrderActivity)
        }
        tv_order_pay.onClick {
            // The Bundle goes to launch, which copies it into the Intent extras. This activity is
            // not finished, so back returns here.
            RentPayMethodActivity.launch(this@RentCarOrderActivity, Bundle().apply {
                putDouble("orderPrice", 0.0)
            })
        }
    }

    private fun initAdapter() {
        rlv_rule.layoutManager = LinearLayoutManager(this)
        rlv_rule.addItemDecoration(
            SpaceItemDecoration(
                0, 0, 0,
                DisplayUtils.dp2px(this, 20f),
                0
            )
        )
        rlv_rule.adapter = rentOrderRuleAdapter
        val list = arrayListOf("", "", "", "")
        rentOrderRuleAdapter.setData(list)
    }
}
