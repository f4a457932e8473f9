/*
 * A screen for cancelling a rental car order that only inflates its layout and does no setup.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity

/**
 *  @Des    : 租车订单取消
 */
class RentCarCancelActivity:BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_rent_car_cancel

    override fun init() {

    }
}
