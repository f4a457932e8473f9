/*
 * On a successful shield reply, shows a confirmation toast, broadcasts an event, then closes the
 * video activity.
 */
package com.renlania.jz.user.ui

import com.hjq.toast.ToastUtils
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.event.BaseEvent
import org.greenrobot.eventbus.EventBus

internal class AddToBlackListHttpListener(
    private val clickListener: AddToBlackListClickListener
) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        super.onSuccess(content)
        ToastUtils.show("已屏蔽当前动态")
        // Event code 12 must match what subscribers check for.
        EventBus.getDefault().post(BaseEvent<Any>(12))
        clickListener.activity.finish()
    }
}
