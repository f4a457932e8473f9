/*
 * Drives the arrival countdown on an OrderDetailActivity. Android's CountDownTimer calls onTick
 * every countDownInterval with the remaining milliseconds, which are written into tv_order_time;
 * onFinish hides that view and shows the order as closed. The caller must call start(), and views
 * are looked up again on each callback.
 */
package com.renlania.jz.v1.ui.order

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.entity.resp.OrderDetailBean
import com.renlania.jz.v1.utils.TimeFormatUtil

/**
 * 到店倒计时
 */
class ArrivalCountDownTimer(millisInFuture: Long, countDownInterval: Long,
                            private val activity: OrderDetailActivity, private val info: OrderDetailBean
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        val tvOrderTime: TextView = activity.findViewById(R.id.tv_order_time)
        tvOrderTime.visibility = View.GONE
        val tvStatusName: TextView = activity.findViewById(R.id.tv_status_name)
        tvStatusName.text = "订单已关闭"
    }

    override fun onTick(millisUntilFinished: Long) {
        val tvOrderTime: TextView = activity.findViewById(R.id.tv_order_time)
        tvOrderTime.text ="距离到店时间还剩" + TimeFormatUtil.countDownTimeHMS1(millisUntilFinished) + "，请尽快到店消费"

    }

}
