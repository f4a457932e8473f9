/*
 * A function object that builds a new CommonTipDialog whose TipDialogListener calls back into this
 * activity.
 */
package com.renlania.jz.v1.ui.order

import com.renlania.jz.v1.widget.CommonTipDialog

class TipDialogProvider(val activity: OrderDetailActivity) :
    () -> CommonTipDialog<String> {

    override fun invoke(): CommonTipDialog<String> {
        return CommonTipDialog<String>(activity,
                TipDialogListener(this)
        )
    }

}
