/*
 * A function object that returns a new StreetFoodAdapter on each call.
 */
package com.renlania.jz.v1.ui.order

import com.renlania.jz.night_store_activity.adapter.StreetFoodAdapter

object StreetFoodAdapterProvider :   () -> StreetFoodAdapter   {

    override fun invoke(): StreetFoodAdapter {
        return StreetFoodAdapter()
    }
}
