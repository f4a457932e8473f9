/*
 * Counts down to automatic order cancellation on an OrderDetailActivity. Each tick writes the
 * remaining time into tv_order_time. On finish, the text switches to a timeout message, the status
 * reads closed, and the activity's orderStatus is set to 4. The caller must call start().
 */
package com.renlania.jz.v1.ui.order

import android.os.CountDownTimer
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.entity.resp.OrderDetailBean
import com.renlania.jz.v1.utils.TimeFormatUtil

/**
 * 自动取消订单倒计时
 */
class AutoCancelCountDownTimer(millisInFuture: Long, countDownInterval: Long,
                               private val activity: OrderDetailActivity, private val info: OrderDetailBean
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        val tvOrderTime: TextView = activity.findViewById(R.id.tv_order_time)
        tvOrderTime.text ="订单超时"
        val tvStatusName: TextView = activity.findViewById(R.id.tv_status_name)
        tvStatusName.text = "订单已关闭"
        activity.orderStatus =4
    }

    override fun onTick(millisUntilFinished: Long) {
        val tvOrderTime: TextView = activity.findViewById(R.id.tv_order_time)
        tvOrderTime.text ="剩余" + TimeFormatUtil.countDownTimeHMS1(millisUntilFinished) + "自动取消订单"
    }

}
