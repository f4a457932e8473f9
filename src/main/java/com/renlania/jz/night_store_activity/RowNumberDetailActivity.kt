/*
 * Shows a store's queue number (typeRow 1) or taken seat number (typeRow 2), with store details
 * and mode read from the launch bundle. init first shapes the layout for the mode, then requests
 * the details with LyInfoSender. When a LineSeatInfo arrives, setLineSeatInfo fills the views,
 * keeps lineSeatId and the phone list, builds the drink popup and starts a once-a-second
 * elapsed-time ticker. The buttons depend on what that response leaves behind: cancel sends the
 * initial "0" if tapped before data arrives, while the phone and drink buttons do nothing until
 * then.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.iielse.switchbutton.SwitchView
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.LineSeatInfo
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.CancelLySender
import com.renlania.jz.httpUtils.httpSender.LyInfoSender
import com.renlania.jz.httpUtils.httpSender.UpdateNotifySender
import com.renlania.jz.im.IMManager
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.createOrderDrinkPopup
import com.renlania.jz.v1.ext.dispatchDefault
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showPhoneBottom
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TimeFormatUtil
import com.lxj.xpopup.core.BasePopupView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.rong.imlib.model.Conversation

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class RowNumberDetailActivity : BaseActivity() {
    private var storeId:String=""
    private var storeName:String=""
    private var storeLogo:String=""
    /**
     * Passed on to AddRowNumberActivity and StoreGoodsActivity; not otherwise read here.
     */
    private var storeType:Int=1
    /**
     * Stays "0" until setLineSeatInfo replaces it with lyId in mode 1 or id in mode 2; it is the
     * key sent by the notify and cancel requests.
     */
    private var lineSeatId = "0"
    /**
     * 1 means queue number and 2 means taken number; it picks the layout, the id field and the
     * request type.
     */
    private var typeRow = 1

    /**
     * Null until details load; the phone button does nothing while it is null.
     */
    private var phoneList: MutableList<String>? = null
    /**
     * Held so onDestroy can stop the ticker.
     */
    private var timeDisposable: Disposable? = null
    /**
     * Built only in mode 2, so it stays null in mode 1.
     */
    private var orderDrinkPopupView: BasePopupView? = null





    companion object{
        /**
         * Puts the extras under the keys init reads back, so the key names on both sides must
         * match.
         */
        fun launch(
            context: Activity,
            id:String,
            type: Int,
            storeName: String,
            storeLogo: String,
            typeRow: Int
        ) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", type)
            bundle.putInt("typeRow", typeRow)
            bundle.putString("storeLogo", storeLogo)
            bundle.putString("storeName", storeName)
            ActivityUtil.next(context, RowNumberDetailActivity::class.java, bundle)
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_row_number_detail
    }

    override fun init() {
        setStatusModeColor(R.color.theme_black_strong, false)
        // Missing extras fall back to type 1, typeRow 1 and empty strings.
        storeType = intent.getIntExtra("type",1)
        typeRow = intent.getIntExtra("typeRow", 1)
        storeId =  intent.getStringExtra("id")?:""
        storeName = intent.getStringExtra("storeName")?:""
        storeLogo = intent.getStringExtra("storeLogo")?:""
        findViewById<TextView>(R.id.tv_title).text = storeName
        // Runs before the request so the response can override it, for example by hiding
        // tv_check_js again when there are no goods.
        setDisplayMode()
        getLineSeatInfo()
        initListener()
    }

    /**
     * A typeRow other than 1 or 2 leaves the layout as inflated.
     */
    private fun setDisplayMode() {
        when(typeRow){
            1 ->{
                findViewById<ImageView>(R.id.iv_line_seat).setImageResource(R.drawable.cancel_queue)
                findViewById<ImageView>(R.id.iv_line_seat).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_line_seat_retry).visibility = View.GONE
                // Mode 1 hides the price and pay-first views, so the seat block is centred with no
                // start margin.
                var lpSeat = findViewById<RelativeLayout>(R.id.layout_seat_info).layoutParams as RelativeLayout.LayoutParams
                lpSeat.addRule(RelativeLayout.CENTER_HORIZONTAL)
                lpSeat.marginStart = 0
                // The params are assigned back so the view applies the added rule and margin.
                findViewById<RelativeLayout>(R.id.layout_seat_info).layoutParams = lpSeat
                findViewById<LinearLayout>(R.id.layout_our_pay_price).visibility = View.GONE
                findViewById<TextView>(R.id.tv_seat_pay_first).visibility = View.GONE
                findViewById<TextView>(R.id.tv_check_js).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_first).visibility = View.GONE
                findViewById<View>(R.id.view_seat).visibility = View.GONE

            }
            2->{
                findViewById<ImageView>(R.id.iv_line_seat).setImageResource(R.drawable.ic_grab_seats)
                findViewById<ImageView>(R.id.iv_line_seat).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_line_seat_retry).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_our_pay_price).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_seat_pay_first).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_check_js).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_first).visibility = View.VISIBLE
                findViewById<View>(R.id.view_seat).visibility = View.VISIBLE
            }
        }
    }

    private fun getLineSeatInfo() {
        // A failure is ignored: the screen keeps its layout defaults and lineSeatId stays "0".
        LyInfoSender(typeRow, storeId).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                // Content of any other type is ignored.
                if (content is LineSeatInfo) {
                    setLineSeatInfo(content)
                }
            }

            override fun onFailure(error: String?) {
            }

        })
    }

    private fun setLineSeatInfo(info: LineSeatInfo) {
        lineSeatId = if (typeRow == 1){
            info.lyId
        }else{
            info.id
        }
        phoneList = info.customerServicePhoneList.toMutableList()
        findViewById<TextView>(R.id.tv_my_seat).text = info.codeNo
        if(typeRow == 2) {//拿号
            // For example, ranking 3 shows 第3位.
            findViewById<TextView>(R.id.tv_seat_current).text = "第" + info.ranking + "位"
            findViewById<TextView>(R.id.tv_our_pay_price).text =
                "¥" + NumberUtil.decimalFormatTwo(info.paidAmount)
            findViewById<TextView>(R.id.tv_seat_pay_first).text =
                "¥" + NumberUtil.decimalFormatTwo(info.firstPayAmount)
            // This overrides the VISIBLE set by setDisplayMode when goodsLists is empty.
            findViewById<TextView>(R.id.tv_check_js).visibility =
                if (info.goodsLists.isNotEmpty()) View.VISIBLE else View.GONE
            orderDrinkPopupView = createOrderDrinkPopup(this, info.goodsLists)
            findViewById<TextView>(R.id.tv_rank_tip).text = "当前位于"
        }else{//排号
            //当前排队
            findViewById<TextView>(R.id.tv_seat_current).text = "${info.waitFor}座"
            findViewById<TextView>(R.id.tv_rank_tip).text = "前方等待"
        }
        // Negative estimates are clamped, so -5 shows 0分钟.
        findViewById<TextView>(R.id.tv_wait_time).text =
            if (info.expectedWaitingTime < 0) "0分钟" else "${info.expectedWaitingTime}分钟"

        // createTime must match yyyy-MM-dd HH:mm:ss; the ticker measures time elapsed since it.
        setCountDownTime(TimeFormatUtil.parseDateToLong("yyyy-MM-dd HH:mm:ss", info.createTime))
        findViewById<TextView>(R.id.tv_phone).text = info.contactTel
        findViewById<TextView>(R.id.tv_get_code_time).text = info.createTime
        findViewById<TextView>(R.id.tv_get_code_channel).text = info.channelType
        // Empty remarks and empty reminders show placeholder text instead of a blank.
        findViewById<TextView>(R.id.tv_remarks).text =
            if (info.remarks.isEmpty()) "暂无备注" else info.remarks
        findViewById<TextView>(R.id.tv_tip).text =
            if (info.businessReminder.isEmpty()) "暂无说明" else info.businessReminder

        // notifyType 1 turns the switch on; any other value turns it off.
        findViewById<SwitchView>(R.id.switchv).toggleSwitch(info.notifyType == 1)

        // Registered only after data arrives, so the request carries the real lineSeatId; isOpened
        // is read after the click has toggled it.
        findViewById<SwitchView>(R.id.switchv).setOnClickListener {
            switchButtonStatus(findViewById<SwitchView>(R.id.switchv).isOpened)
        }
    }

    private fun setCountDownTime(createTime: Long) {
        // interval first fires after one second, so tv_waited keeps its layout text until then.
        var observable = Observable.interval(1L, TimeUnit.SECONDS)
        timeDisposable = observable.dispatchDefault().subscribe {
            // Elapsed time is now minus createTime in milliseconds; for example, 90000 is
            // formatted by countDownTimeHMS1.
            findViewById<TextView>(R.id.tv_waited).text =
                TimeFormatUtil.countDownTimeHMS1((System.currentTimeMillis() - createTime)).toString()
        }
    }

    /**
     * 设置排号或拿号的通知
     * @param isOpened Boolean: 开启为1，关闭为2
     */
    private fun switchButtonStatus(isOpened: Boolean) {
        // Sends 1 when the switch is opened and 2 when it is closed; the success content is not
        // used.
        UpdateNotifySender(typeRow, lineSeatId, if(isOpened) 1 else 2)
            .post(activity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                }
            })

    }

    private fun initListener() {
        //返回
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        //重试
        findViewById<ImageView>(R.id.iv_line_seat_retry).onClick {
            // Reopens the add screen for the same store and mode, then finishes so this cancelled
            // screen leaves the back stack.
            AddRowNumberActivity.launch(
                this@RowNumberDetailActivity,
                storeId, storeType,
                storeName, storeLogo, "", typeRow,
            )
            finish()
        }
        //取消
        findViewById<ImageView>(R.id.iv_line_seat).onClick {
            // The same icon cancels in mode 1 and, as set by setDisplayMode, opens the drink shop
            // in mode 2.
            if (typeRow == 1) {//取消排号

                showDialogCancel("您确定要取消排号吗？", View.OnClickListener {
                    CancelLySender(lineSeatId).post(activity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any) {
                            // Posted before the view changes, so screens listening for
                            // REFRESH_LINE_SEAT can reload their lists.
                            EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_LINE_SEAT))
                            setCancelDisplay()
                        }
                    })
                })
            } else {//添加酒水
                StoreGoodsActivity.launch(this@RowNumberDetailActivity, storeId, storeType, 4)
            }
        }

        //客服
        findViewById<ImageView>(R.id.iv_kefu).onClick {
            // If getInstance returns null, the tap does nothing.
            IMManager.getInstance()?.startConversation(
                this@RowNumberDetailActivity,
                Conversation.ConversationType.PRIVATE,
                storeId, storeName, storeLogo
            )
        }
        //电话按钮
        findViewById<ImageView>(R.id.iv_phone).onClick {
            phoneList?.let { list ->
                showPhoneBottom(this@RowNumberDetailActivity, storeId, list)
            }
        }

        //查看js
        findViewById<TextView>(R.id.tv_check_js).onClick {
            // Null in mode 1 or before data loads, in which case the tap does nothing.
            orderDrinkPopupView?.show()
        }
    }

    /**
     * Shows the cancelled stamp and retry button, and hides the queue progress, remarks and both
     * contact rows.
     */
    fun setCancelDisplay() {
        findViewById<ImageView>(R.id.iv_cancel_stu).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_line_seat).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_line_seat_retry).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_seat_current).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_progress).visibility = View.GONE
        findViewById<TextView>(R.id.tv_remark_tip).visibility = View.GONE
        findViewById<View>(R.id.view_line).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_remarks).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_customer).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_link_shop).visibility = View.GONE

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so it stops writing to this activity's views after it is destroyed.
        timeDisposable?.dispose()
    }
}
