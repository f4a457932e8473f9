/*
 * Sends a shield request for the activity's current post, routes its reply to
 * AddToBlackListHttpListener, then closes the tips dialog.
 */
package com.renlania.jz.user.ui

import android.view.View
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.sender.ShieldingPostSender

internal class AddToBlackListClickListener(
    val activity: VideoDynamicActivity,
    private val tipsDialog: TipsDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Requires post detail to be loaded, since the !! throws otherwise.
        val id = activity.mPostDetailData!!.id
        ShieldingPostSender(id).post(activity, AddToBlackListHttpListener(this))
        tipsDialog.dismiss()
    }
}
