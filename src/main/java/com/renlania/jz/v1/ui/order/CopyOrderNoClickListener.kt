/*
 * Copies the activity's order number to the clipboard and shows a success toast from the copy
 * callback.
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.utils.ClipboardUtil

class CopyOrderNoClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        // The same 500 ms debounce applies, read and written through the lastClickTime extension.
        // Checkable views are never debounced.
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val tv = clickedView as TextView
            ClipboardUtil.copy(activity, activity.orderNo) {
                ToastUtils.show("复制成功")
            }
        }
    }

}
