/*
 * Drives the order detail screen through a cancel request. The loading dialog is shown on start.
 * On success it stays up one more second, then closes, toasts the message, tells the order list to
 * refresh and reloads this order's details.
 */
package com.renlania.jz.v1.ui.order

import android.os.Handler
import com.hjq.toast.ToastUtils
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.net.OnResponseListener
import org.greenrobot.eventbus.EventBus

class CancelOrderListener(private val activity: OrderDetailActivity) : OnResponseListener<String> {
    override fun onStart() {
        activity.showLoadingDialog()
    }

    override fun onSuccess(data: String?, msg: String) {
        //延迟1秒后关闭loading并刷新订单详情
        Handler().postDelayed({
            activity.hideLoadingDialog()
            ToastUtils.show(msg)
            EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_ORDER_LIST))
            activity.getOrderDetailData()
        }, 1000)
    }

    /**
     * On failure the dialog closes at once and the error is shown, with no refresh.
     */
    override fun onError(error: String) {
        activity.hideLoadingDialog()
        ToastUtils.show(error)
    }
}
