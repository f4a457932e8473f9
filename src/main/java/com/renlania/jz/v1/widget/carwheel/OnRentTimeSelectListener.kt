/*
 * Callback for a wheel picker that reports the chosen item and its popup.
 */
package com.renlania.jz.v1.widget.carwheel

import com.lxj.xpopup.core.BasePopupView

interface OnRentTimeSelectListener {

    fun onTimeSelect(popupView: BasePopupView, item: WheelItem)


}
