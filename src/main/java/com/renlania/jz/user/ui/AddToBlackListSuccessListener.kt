/*
 * Success callback for the shield request: shows a toast, posts BaseEvent(12) on the default
 * EventBus, then finishes the activity held by the click listener.
 */
package com.renlania.jz.user.ui

import com.hjq.toast.ToastUtils
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.event.BaseEvent
import org.greenrobot.eventbus.EventBus

class AddToBlackListSuccessListener(private val listener: AddToBlackListClickListener) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        super.onSuccess(content)
        ToastUtils.show("已屏蔽当前动态")
        EventBus.getDefault().post(BaseEvent(12))
        listener.activity.finish()
    }
}
