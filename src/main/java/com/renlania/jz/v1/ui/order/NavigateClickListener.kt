/*
 * Hands the store's coordinates and name to GeoUtils.jumpGaoDe for map navigation, with latitude
 * first and longitude second in the array.
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.utils.GeoUtils

class NavigateClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val tv = clickedView as TextView
            // Both coordinates must be strictly positive. A value of 0.0 or below for latitude or
            // longitude makes the tap do nothing.
            if (activity.storeLat > 0 && activity.storeLng > 0) {
                GeoUtils.jumpGaoDe(
                    activity,
                    doubleArrayOf(activity.storeLat, activity.storeLng),
                    activity.storeName
                )
            }
        }
    }

}
