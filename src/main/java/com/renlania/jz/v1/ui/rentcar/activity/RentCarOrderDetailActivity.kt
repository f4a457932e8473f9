/*
 * Shows the order detail screen. It sets the title, lets the back icon close the activity, and
 * fills the same kind of rule list as the confirmation screen with four rows spaced by 20dp.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.rentcar.adpter.RentOrderRuleAdapter
import kotlinx.android.synthetic.main.activity_rent_car_order_detail.*

class RentCarOrderDetailActivity : BaseActivity() {
    private val rentOrderRuleAdapter by lazy { RentOrderRuleAdapter() }
    override fun getLayout(): Int = R.layout.activity_rent_car_order_detail
    override fun init() {
        tv_title.text = "订单详情"
        initAdapter()
        iv_back.onClick {
            finish()
        }
    }

    private fun initAdapter() {
        rlv_rule.layoutManager = LinearLayoutManager(this)
        // Every call adds one more decoration. init calls initAdapter only once, so the spacing is
        // applied once.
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
