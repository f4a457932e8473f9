/*
 * Declares a route screen that only supplies its layout; init does no setup.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity

class RentCarRouteActivity : BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_rent_car_route

    override fun init() {

    }
}
