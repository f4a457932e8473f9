/*
 * Opens the post author's profile page when the target view is clicked. Repeat clicks are ignored
 * if they come within 500 ms of the last accepted click, unless the target is Checkable.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.renlania.jz.v1.ext.lastClickTime

internal class AvatarClickListener(
    private val target: View,
    private val activity: VideoDynamicActivity
) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime
            val data = activity.mPostDetailData
            // If the post details are not loaded, nothing opens, but the click time has already
            // been recorded.
            if (data != null) {
                HomePageActivity.launch(activity, data.userId)
            }

        }
    }
}
