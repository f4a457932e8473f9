/*
 * Opens the post author's home page with HomePageActivity.launch when tapped, after the shared 500
 * ms per-view debounce.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class VideoDynamicActivity1SetClickOnClick8(
    private val clickedView: View,
    private val activity: VideoDynamicActivity1
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(currentClickTime)
            // When mPostDetailData is still null, the tap still resets the debounce time but opens
            // nothing.
            activity.mPostDetailData?.let{
                HomePageActivity.launch(activity,it.userId)
            }
        }
    }
}
