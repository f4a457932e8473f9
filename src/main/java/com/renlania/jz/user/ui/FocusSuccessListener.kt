/*
 * Success callback for a follow toggle: flips isFocus on the shared data object, shows the
 * matching toast, then asks the activity to redraw the follow state.
 */
package com.renlania.jz.user.ui

import com.hjq.toast.ToastUtils
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.httpUtils.httpSender.BaseSender

class FocusSuccessListener(private val data: ListDynamicData, private val activity: VideoDynamicActivity1) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        super.onSuccess(content)
        data.isFocus = !data.isFocus
        if (data.isFocus) {
            ToastUtils.show("关注成功")
        } else {
            ToastUtils.show("取消关注成功")
        }
        activity.setFocusState()
    }
}
