/*
 * Hides the soft keyboard when the LoadingLayout is tapped, and drops repeat taps within 500 ms of
 * the last accepted one unless the view is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.utils.KeyInputManager
import ezy.ui.layout.LoadingLayout

class HideInputLoadingLayoutClickListener(private val clickedView: View, private val activity: PictureDynamicActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = System.currentTimeMillis()
        if (lastClickTime - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = lastClickTime
            (clickedView as LoadingLayout).let {
                KeyInputManager.hideInput(
                    activity, activity.window
                )
            }
        }
    }

}
