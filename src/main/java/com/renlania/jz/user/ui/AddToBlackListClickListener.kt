/*
 * Handles the confirm action of a TipsDialog by sending a request that shields the activity's
 * current post. On success it shows a toast, posts a REFRESH_DYNAMIC BaseEvent on the default
 * EventBus and finishes the activity.
 */
package com.renlania.jz.user.ui

import android.view.View
import com.hjq.toast.ToastUtils
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.sender.ShieldingPostSender
import com.renlania.jz.v1.event.BaseEvent
import org.greenrobot.eventbus.EventBus

class AddToBlackListClickListener(private val activity: PictureDynamicActivity, private val tipsDialog: TipsDialog) : View.OnClickListener {
    override fun onClick(v: View?) {

        // The post detail must already be loaded, because a null mPostDetailData throws here
        // before any request is sent or the dialog is dismissed.
        activity.mPostDetailData!!.id.let {
            ShieldingPostSender(it).post(activity,
                object : BaseSender.OnHttpListener(){
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        ToastUtils.show("已屏蔽当前动态")
                        EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_DYNAMIC))
                        activity!!.finish()
                    }
                })
        }

        // The dialog closes as soon as the request starts and does not wait for the reply, so it
        // is gone even if the request fails.
        tipsDialog.dismiss()
    }

}
