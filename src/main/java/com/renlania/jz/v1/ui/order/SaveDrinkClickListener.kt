/*
 * Opens the activity's save-drink confirm dialog, tagged "save" and carrying the order number. No
 * request is sent from this click itself.
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.v1.ext.lastClickTime

class SaveDrinkClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val tv = clickedView as TextView
            activity.drinkSaveDialog.setData("save", "", "是否申请存酒？", activity.orderNo).show()

        }
    }

}
