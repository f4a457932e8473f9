/*
 * Inflates fragment_rent_car_route; init does no setup of its own.
 */
package com.renlania.jz.v1.ui.rentcar.fragment

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment

/**
 * @description com.renlania.jz.v1.ui.rentcar.fragment
 */
class RentCarRouteFragment : BaseFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_rent_car_route
    }

    override fun init() {

    }

}
