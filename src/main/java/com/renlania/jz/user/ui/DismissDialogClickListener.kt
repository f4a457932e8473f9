package com.renlania.jz.user.ui

import android.view.View
import com.renlania.jz.im.widget.TipsDialog

/**
 * Closes the given TipsDialog on any click and does nothing else.
 */
class DismissDialogClickListener(private val tipsDialog: TipsDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        tipsDialog.dismiss()
    }

}
