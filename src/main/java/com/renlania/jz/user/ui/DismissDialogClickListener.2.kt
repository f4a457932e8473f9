/*
 * Closes the given tips dialog on click and does nothing else.
 */
package com.renlania.jz.user.ui

import android.view.View
import com.renlania.jz.im.widget.TipsDialog

internal class DismissDialogClickListener(private val tipsDialog: TipsDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        tipsDialog.dismiss()
    }
}
