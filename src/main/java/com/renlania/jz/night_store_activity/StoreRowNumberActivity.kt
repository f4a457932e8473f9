/*
 * Shows one store's queue-number screen. It fills the store header from the StoreDetail passed in
 * the intent, and on every resume it fetches a LyIndex for the store id. It caches that response's
 * flags in fields, and the two click handlers rowNumber and grabSeats read those fields to choose
 * the next screen. A REFRESH_LINE_SEAT event fetches the LyIndex again, and launch writes the
 * extras that init reads back.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseOrderPayActivity
import com.renlania.jz.bean.LyIndex
import com.renlania.jz.bean.StoreDetail
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.LyIndexSender
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ui.order.OrderDetailActivity
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.widget.AlertDialogRowNumberTip
import com.shehuan.niv.NiceImageView
import kotlinx.android.synthetic.main.activity_row_number.*

/**
 * 门店排号
 */
class StoreRowNumberActivity : BaseOrderPayActivity() {
    // All flags stay false until the first LyIndex response arrives, so a click before then only
    // gets the not-open toast because isOpen is still false.
    private var isLineUp = false  //是否排队
    private var isGetSeat = false  //是否抢座
    private var isPaid = false  //是否已经支付
    private var isOpen = false
    private var canVie = false
    private var lyIndex: LyIndex? = null
    // Stays empty when the "id" extra is missing, and that empty id is still sent to
    // LyIndexSender.
    private var storeId = ""
    private var orderNo = ""
    private var storeDetail: StoreDetail? = null
    private var storeName = ""
    private var storeLogo = ""
    private var storeType = 1
    private var lineUpTIp = ""
    private var getSeatTip = ""
    override fun getLayout(): Int
        = R.layout.activity_row_number

    // Reads the extras under the same keys that launch writes; "type" falls back to 1 when absent.
    override fun init() {
        storeType = intent.getIntExtra("type", 1)
        storeDetail = intent.getSerializableExtra("storeDetail") as StoreDetail
        storeId = intent.getStringExtra("id") ?: ""
        storeLogo = storeDetail?.storeInfo?.logo ?: ""
        titleBarBlack.findViewById<TextView>(R.id.tv_title).text = "排号"
        titleBarBlack.findViewById<ImageView>(R.id.iv_back).let { back ->
            back.setOnClickListener {
                // Debounces the back button: clicks at 1000 ms and 1300 ms are 300 ms apart, which
                // is not over 500, so the second click is ignored.
                val currentTimeMillis = System.currentTimeMillis()
                // 500ms 内的重复点击忽略
                if (currentTimeMillis - back.getLastClickTime() > 500 || back is Checkable) {
                    back.setLastClickTime(currentTimeMillis)
                    finish()
                }
            }
        }
        showStoreInfo()
    }

    // Fetching here rather than in init means that returning from the add, detail or order screens
    // reloads the queue state.
    override fun onResume() {
        super.onResume()
        getLineSeatInfo()
    }

    /**
     * 显示门店信息
     */
    private fun showStoreInfo() {
        storeDetail?.let { storeDetail ->
            val storeInfo = storeDetail.storeInfo
            iv_cover.run {
                MyGlide.showImage(this@StoreRowNumberActivity,this,storeInfo.rowNumberBanner)
            }
            MyGlide.showImage(
                this,
                iv_logo,
                storeInfo.logo
            )
            tv_store_name.text = storeInfo.name
            // Joins city, district and trustAddress with single spaces.
            tv_store_address.text = "${storeInfo.city} ${storeInfo.district} ${storeInfo.trustAddress}"
            tv_business_hours.text = "营业时间 ${storeInfo.startTime}~${storeInfo.endTime}"
            storeName = storeInfo.name
        }
    }

    /**
     * 显示排队/抢座信息
     */
    fun showLyIndex(){
        lyIndex?.let {
            // Highlights the count in #EF5954 at 1.5 times the size, so a lySize of 3 shows "3桌"
            // with the "3" styled.
            val waitText = TextMatchUtil.matcherAllTextCS(Color.parseColor("#EF5954"),
                "${it.lySize}桌",1.5f,0,it.lySize.toString())
            val grabText = TextMatchUtil.matcherAllTextCS(Color.parseColor("#EF5954"),
                "${it.vieSize}桌",1.5f,0,it.vieSize.toString())

            tv_wait_num.text = waitText
            tv_grab_seats_num.text = grabText
            // Prefixes the amount formatted by decimalFormatTwo with a fullwidth yen sign shrunk
            // to 0.6 of the text size.
            tv_seat_price.text = TextMatchUtil.matcherTextSize("\uffe5${NumberUtil.decimalFormatTwo(it.money)}","\uffe5",0.6f,0)
            isLineUp = it.isLy
            isGetSeat = it.isVie
            // isPaid arrives as an int, and only 1 counts as paid.
            isPaid = it.isPaid == 1
            orderNo = it.orderNo
            isOpen = it.isOpen
            canVie = it.canVie
            lineUpTIp = it.lyExplain
            getSeatTip = it.vieExplain
        }
    }

    private fun getLineSeatInfo() {
        // Only a LyIndex payload updates the state; any other content is ignored and the previous
        // values stay.
        LyIndexSender(storeId).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (content is LyIndex) {
                    lyIndex = content
                    showLyIndex()
                }
            }
        })
    }

    // Does nothing until lyIndex has loaded, because showTip returns when the count is null.
    fun waitTip(v: View) {
        showTip(lyIndex?.lySize, lyIndex?.lyDuration,"当前为取号排队队列")
    }

    fun grabSeatsTip(v: View) {
        showTip(lyIndex?.vieSize, lyIndex?.vieDuration,"当前为抢座队列")
    }

    /**
     * 排号
     */
    fun rowNumber(v: View) {
        // Stops the click when isLoginAndLogin returns false.
        if(!UserShareUtil.isLoginAndLogin(this)){
            return
        }
        if(!isOpen) {
            ToastUtils.show("该店铺还未营业")
            return
        }
        // The trailing 1 selects the queue flow; grabSeats passes 2 for the same screens.
        if (isLineUp){
            RowNumberDetailActivity.launch(this,storeId,storeType,storeName,storeLogo,1)
        }else{
            AddRowNumberActivity.launch(this,storeId,storeType,storeName,storeLogo,lineUpTIp,1)
        }
    }

    /**
     * 抢座
     */
    fun grabSeats(v: View) {
        if(!UserShareUtil.isLoginAndLogin(this)){
            return
        }
        if(!isOpen) {
            ToastUtils.show("该店铺还未营业")
            return
        }
        // Already grabbing with no orderNo opens the add screen; with an orderNo, a paid order
        // opens the detail screen and an unpaid one opens OrderDetailActivity with that orderNo.
        if (isGetSeat){
            if (orderNo.isEmpty()){
                AddRowNumberActivity.launch(this,
                    storeId,
                    storeType,
                    storeName,
                    storeLogo
                    ,getSeatTip,2)
            }else{
                if (isPaid) {
                    //已经支付
                    RowNumberDetailActivity.launch(this,storeId,storeType,storeName, storeLogo,2)
                }else{
                    //等待支付
                    OrderDetailActivity.launch(this, Bundle().apply {
                        putString("orderNo",orderNo)
                    })
                }
            }
        }else{
            //没有抢座
            if (!canVie){
                ToastUtils.show("订单进行中，请勿重复抢座")
                return
            }else{
                AddRowNumberActivity.launch(this,storeId,storeType,storeName,storeLogo,getSeatTip,2)
            }
        }
    }

    /**
     * 创建弹窗
     */
    private fun showTip(num: Int?, time: String?,title: String) {
        // Shows the dialog only once a count is known.
        if (num == null) return
        val m: AlertDialogRowNumberTip = AlertDialogRowNumberTip(this).builder()
        m.showDate(num!!,time,title)
        m.show()
    }

    override fun handleMessageEvent(type: Int) {
        // Event types other than REFRESH_LINE_SEAT are ignored.
        if (type == BaseEvent.REFRESH_LINE_SEAT) {
            getLineSeatInfo()
        }
    }

    companion object {
        /**
         * The keys "id", "type" and "storeDetail" must match the ones init reads.
         */
        fun launch(context: Activity, id: String?, storeDetail: StoreDetail,type: Int) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", type)
            bundle.putSerializable("storeDetail", storeDetail)
            ActivityUtil.next(
                context,
                StoreRowNumberActivity::class.java,
                bundle
            )
        }
    }
}
