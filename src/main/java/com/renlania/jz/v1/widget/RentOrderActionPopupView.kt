/*
 * Popup attached to an anchor view with one order action; a tap reports the stored type and
 * orderId to block, then closes the popup.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.ext.onClick
import com.lxj.xpopup.core.AttachPopupView

class RentOrderActionPopupView(
    context: Context,
    val type: Int,
    private val orderId: String,
    val block: (Int,String) -> Unit
) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_rent_order_action_popupview
    }

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_order_action).onClick {
            block(type,orderId)
            dismiss()
        }
    }
}
