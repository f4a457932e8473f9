/*
 * Handles a confirmed tip dialog: type "cancel" calls the activity's cancelOrder and "delete"
 * calls deleteOrder. Any other type, and any dismissal, does nothing.
 */
package com.renlania.jz.v1.ui.order

import com.renlania.jz.v1.base.OnDialogListener

class TipDialogListener(private val provider: TipDialogProvider) :
        OnDialogListener<String> {

    override fun onConfirm(type: String, data: String?) {
        when (type) {
            "cancel" -> {
                //取消订单
                provider.activity.cancelOrder()
            }
            "delete" -> {
                //删除订单
                provider.activity.deleteOrder()
            }
        }
    }

    override fun onCancel(type: String, msg: String) {
    }

}
