/*
 * Builds the confirm dialog for saving drinks: confirming calls the activity's applySaveDrink. A
 * new dialog is created on every invoke.
 */
package com.renlania.jz.v1.ui.order

import com.renlania.jz.v1.base.OnDialogListener
import com.renlania.jz.v1.widget.CommonTipDialog

internal class DrinkSaveDialogFactory(private val activity: OrderDetailActivity) : Function0<CommonTipDialog<String>> {
    override fun invoke(): CommonTipDialog<String> {
        return CommonTipDialog(activity, object : OnDialogListener<String> {
            override fun onConfirm(type: String, data: String?) {
                activity.applySaveDrink()
            }

            // Cancel is left empty, so dismissing the dialog sends no request.
            override fun onCancel(type: String, msg: String) {
            }

        })
    }
}
