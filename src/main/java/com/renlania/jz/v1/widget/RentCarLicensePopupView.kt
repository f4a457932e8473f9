/*
 * Centered popup that shows a fixed rental-license layout; its close icon is the only control, and
 * it dismisses the popup.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.widget.ImageView
import com.renlania.jz.R
import com.renlania.jz.v1.ext.onClick
import com.lxj.xpopup.core.CenterPopupView

class RentCarLicensePopupView(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_rent_car_license_popup
    }

    override fun onCreate() {
        findViewById<ImageView>(R.id.iv_close).onClick {
            dismiss()
        }
    }

}
