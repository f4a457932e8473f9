/*
 * Confirm handler: sends a shield request for the shown post, then closes the dialog without
 * waiting for the reply.
 */
package com.renlania.jz.user.ui

import android.view.View
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.sender.ShieldingPostSender

class AddToBlackListClickListener constructor(
    val activity: VideoDynamicActivity1, val tipsDialog: TipsDialog
) :View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws if the post detail has not loaded yet; passing this lets the success callback
        // reach the activity.
        ShieldingPostSender(activity.mPostDetailData!!.id).post(activity, AddToBlackListSuccessListener(this))
        tipsDialog.dismiss()
    }
}
