/*
 * Closes the order detail activity when the clicked view is tapped, debounced like the other
 * listeners.
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.v1.ext.lastClickTime

class FinishClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        // A second tap within 500 ms is dropped, so finish is not called twice in quick
        // succession.
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val imageView = clickedView as ImageView
            activity.finish()
        }
    }

}
