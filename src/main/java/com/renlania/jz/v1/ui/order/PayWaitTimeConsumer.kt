/*
 * An RxJava Consumer that ignores the emitted value. On each call, it writes the milliseconds
 * elapsed since payTime (current clock minus payTime) into the activity's tv_order_time.
 */
package com.renlania.jz.v1.ui.order

import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.entity.resp.OrderDetailBean
import com.renlania.jz.v1.utils.TimeFormatUtil
import io.reactivex.functions.Consumer

class PayWaitTimeConsumer(
        private val payTime: Long,
        private val activity: OrderDetailActivity,
        private val info: OrderDetailBean
) : Consumer<Long> {
    override fun accept(l: Long) {
        val tvOrderTime: TextView = activity.findViewById(R.id.tv_order_time)
        tvOrderTime.text = "已等待" + TimeFormatUtil.countDownTimeHMS1(System.currentTimeMillis() - payTime)
    }
}
