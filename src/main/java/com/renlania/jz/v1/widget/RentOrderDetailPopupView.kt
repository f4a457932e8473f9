/*
 * Bottom sheet that only inflates the rental order detail layout; onCreate binds no views or
 * listeners.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import com.renlania.jz.R
import com.lxj.xpopup.core.BottomPopupView

class RentOrderDetailPopupView(context: Context) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_rent_order_detail_popup
    }

    override fun onCreate() {

    }
}
