/*
 * Shows a bottom sheet of the store's phone numbers through showPhoneBottom, passing the store id
 * and the activity's phone list.
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.ext.showPhoneBottom

class PhoneClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val imageView = clickedView as ImageView
            // An empty phone list makes the tap do nothing, so the sheet is never opened with no
            // numbers.
            if (activity.phoneList.isNotEmpty()) {
                showPhoneBottom(activity, activity.storeId, activity.phoneList)
            }
        }
    }

}
