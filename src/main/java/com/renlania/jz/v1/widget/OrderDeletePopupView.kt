/*
 * A centered confirmation popup for deleting an order: the left button closes it and hands the
 * stored order number to the caller's callback, while the right button only closes it.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import com.renlania.jz.R
import com.renlania.jz.v1.ext.singleClick
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.layout_order_delete_popupview.view.*

class OrderDeletePopupView(context: Context, val orderNo:String, val block: (orderNo: String) -> Unit) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_order_delete_popupview
    }

    override fun onCreate() {
        tv_left.singleClick(500){
            dismiss()
            // The dismiss is requested before the callback runs, so the callback starts with the
            // popup already closing.
            block.invoke(orderNo)
        }
        tv_right.singleClick(500){
            dismiss()
        }
    }
}
