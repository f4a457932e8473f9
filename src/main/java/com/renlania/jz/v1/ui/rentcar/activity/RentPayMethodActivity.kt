/*
 * Presents a payment-method chooser as a full-width panel anchored to the bottom of the window.
 * Callers start it through launch, which forwards their Bundle as Intent extras. init first
 * resizes the window, then fills the list with two methods, and the adapter marks whichever row is
 * tapped as selected. The pay button opens the order list and closes this screen.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.PayMethodBean
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.rentcar.adpter.RentPayMethodAdapter
import kotlinx.android.synthetic.main.layout_rent_pay_method.*

class RentPayMethodActivity : BaseActivity() {
    private val rentPayMethodAdapter by lazy { RentPayMethodAdapter() }

    companion object {
        private const val PAY_WX = 1
        private const val PAY_ALI = 2

        /**
         * The caller is not finished, so pressing back from this panel returns to whichever screen
         * launched it.
         */
        fun launch(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, RentPayMethodActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.layout_rent_pay_method
    override fun init() {
        initPosition()
        initAdapter()
        tvPayNow.onClick {
            // Calling finish after starting the next activity removes this panel from the back
            // stack, so back from the order list skips it.
            ActivityUtil.next(this@RentPayMethodActivity, RentOrderListActivity::class.java)
            finish()
        }
    }

    // MATCH_PARENT width with BOTTOM gravity makes the window span the screen at its bottom edge,
    // while WRAP_CONTENT limits its height to its contents.
    private fun initPosition() {
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        attributes.horizontalMargin = 0.0f
        window.attributes = attributes
    }

    private fun initAdapter() {
        val list = arrayListOf<PayMethodBean>()
        list.add(PayMethodBean(PAY_WX, "微信", R.drawable.ic_rent_pay_02))
        list.add(PayMethodBean(PAY_ALI, "支付宝", R.drawable.ic_rent_pay_01))
        rlv_method.layoutManager = LinearLayoutManager(this)
        rlv_method.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                1,
                Color.parseColor("#f2f2f2")
            )
        )
        rlv_method.adapter = rentPayMethodAdapter
        rentPayMethodAdapter.setData(list)
        rentPayMethodAdapter.setOnItemClickListener(object : OnItemClickListener<PayMethodBean> {
            override fun onItemClick(view: View, item: PayMethodBean, position: Int) {
                rentPayMethodAdapter.setItemSelect(position)
            }
        })
    }
}
