/*
 * Finishes the activity when the close image is clicked, ignoring repeat clicks within 500 ms
 * unless the view is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.v1.ext.lastClickTime

class CloseClickListener(private val clickedView: View, private val activity: PictureDynamicActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = System.currentTimeMillis()
        if (lastClickTime - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = lastClickTime
            (clickedView as ImageView).let {
                activity.finish()
            }
        }
    }

}
