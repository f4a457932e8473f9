/*
 * Closes the given tips dialog when its cancel view is clicked, and does nothing else.
 */
package com.renlania.jz.user.ui

import android.view.View
import com.renlania.jz.im.widget.TipsDialog

class AddToBlackListCancelListener constructor(val tipsDialog: TipsDialog): View.OnClickListener{
    override fun onClick(v: View?) {
        tipsDialog.dismiss()
    }
}
