/*
 * A centered popup shows how long a seat is held and how much of that hold remains. onCreate wires
 * the buttons and parses retentionTime as "yyyy-MM-dd HH:mm" into milliseconds, then compares that
 * with the current clock. Once that moment has passed, the remaining time is takeTime minutes
 * minus the elapsed time. If it is positive, a one-second CountDownTimer rewrites the label;
 * otherwise a fixed text is shown. The timer is kept in a field so onDismiss can cancel it.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import com.renlania.jz.R
import com.renlania.jz.v1.ext.singleClick
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.utils.TimeFormatUtil
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.layout_order_take_seat.view.*

class OrderTakeSeatPopupView(context: Context, private val takeTime:Int,private val retentionTime:String, val block: () -> Unit) :
    CenterPopupView(context) {

    // The timer stays null unless a countdown was started, so the cancel in onDismiss is then
    // skipped.
    private var countDownTimer: CountDownTimer? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_order_take_seat
    }

    override fun onCreate() {
        tv_left.singleClick(500){
            dismiss()
        }
        tv_right.singleClick(500){
            dismiss()
            block.invoke()
        }

        // 计算剩余时间
        val dateTime=TimeFormatUtil.parseDateToLong("yyyy-MM-dd HH:mm",retentionTime)
        if (System.currentTimeMillis()>=dateTime){//已开桌留座   开始倒计时
            // Example: takeTime 15 with the hold starting at 10:00 and now 10:05 gives 900000 −
            // 300000 = 600000 ms left.
            val time=takeTime*60*1000 -(System.currentTimeMillis()-dateTime)
            if (time>0){
                setCountDownTime(time)
            }else{
                tv_rest_time.text="剩余时间 00:00:00"
            }
        }else{//未开桌留座
            // Before the hold starts, the full takeTime is shown as the minutes field; 30 gives
            // "00:30:00".
            tv_rest_time.text="剩余时间 00:$takeTime:00"
        }

        val str="已占座 $takeTime 分钟"
        tv_take_time.text=TextMatchUtil.matcherSearchText(Color.parseColor("#FACE15"),str,takeTime.toString(),1.5F,1)
    }

    override fun onDismiss() {
        super.onDismiss()
        countDownTimer?.cancel()
    }

    /**
     * 设置倒计时
     */
    private fun setCountDownTime(time:Long){
        // The timer ticks every 1000 ms. Each tick formats the remaining milliseconds and redraws
        // the label; onFinish sets it to zero.
        countDownTimer=object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                var restTime=TimeFormatUtil.countDownTimeHMS(millisUntilFinished)
                tv_rest_time.text=TextMatchUtil.matcherSearchText(Color.parseColor("#FACE15"),"剩余时间 $restTime",restTime,1.2F,1)
            }

            override fun onFinish() {
                tv_rest_time.text="剩余时间 00:00:00"
            }
        }.also{
            it.start()
        }

    }
}
