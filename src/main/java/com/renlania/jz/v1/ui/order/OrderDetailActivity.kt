/*
 * Shows one order, fetched by its order number, and turns its status into header text, a live
 * timer, action buttons and lists of goods, discounts and snacks. init reads orderNo from the
 * intent, sets up the three lists, starts the detail request and wires the click handlers. Each
 * successful response runs setOrderDetail, which copies fields into the activity's properties and
 * rebuilds the whole screen. The action buttons keep no separate state: their handlers dispatch on
 * the label that setOrderAction wrote. Cancelling, an OrderStatusEvent for this order or a
 * REFRESH_ORDER message fetches the detail again, while deleting posts a list refresh and closes
 * the page.
 */
package com.renlania.jz.v1.ui.order

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.DeleteOrderSender
import com.renlania.jz.night_store_activity.StoreGoodsActivity
import com.renlania.jz.night_store_activity.adapter.StreetFoodAdapter
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DialogUtils
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.TinyUtils
import com.renlania.jz.v1.adapter.order.OrderDiscountAdapter
import com.renlania.jz.v1.adapter.order.OrderGoodAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.resp.OrderDetailBean
import com.renlania.jz.v1.entity.resp.OrderDiscountItem
import com.renlania.jz.v1.entity.resp.OrderGoodItem
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.OrderStatusEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showStoreGoodDetailPopup
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.router.ARouterPath
import com.renlania.jz.v1.ui.PayMethodActivity
import com.renlania.jz.v1.utils.ClipboardUtil
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.utils.TimeFormatUtil
import com.renlania.jz.v1.widget.CommonTipDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_order_detail.*
import kotlinx.android.synthetic.main.activity_order_detail.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * <pre>
 *     page   : 订单详情页
 * </pre>
 */
class OrderDetailActivity : BaseActivity() {
    /**
     * Order number read from the intent in init. When it is empty, getOrderDetailData does
     * nothing. It is also the key for the cancel, delete, reminder, wine and seat requests, and
     * the filter for OrderStatusEvent.
     */
    var orderNo: String = ""
    var orderStatus: Int = 0//1-商家已接单/已叫号，2-等待买家支付，3-订单已完成，4-订单已关闭，5-等待商家接单
    /**
     * Raw status from the last response. Under orderStatus 1, a value of 4 hides the time line
     * (unless the store location is 3) and turns the third button into appending goods.
     */
    var status: Int = 0
    /**
     * Payment reference and subtotal from the last response. payContinue hands both to the payment
     * page; before any response arrives they are still empty and 0.
     */
    private var outTradeNo: String = ""
    private var payPrice = 0.00
    var orderType = 0//0-预定桌，1-AA拼单，2-抢座，3-会员卡
    /**
     * Copied from the response's storeLocation and passed to the goods page when goods are
     * appended. Rendering checks info.storeLocation == 3 directly.
     */
    var storeType = 0 //3-包间
    /**
     * These three are copied on each response, but the screen is built from the same values read
     * straight off the response object.
     */
    var retentionTime: String = ""
    var takeSeatTime = 0
    var hasTakeSeat = 0
    /**
     * Store coordinates that the map navigation route receives when the address is tapped.
     */
    var storeLat = 0.0
    var storeLng = 0.0
    /**
     * Customer-service numbers. With exactly one entry the phone button dials it directly; any
     * other count, zero included, opens the phone dialog.
     */
    var phoneList = listOf<String>()
    var storeId = ""
    var storeName = ""
    var storeLogo = ""

    /**
     * One response starts at most one of these two tickers, depending on status. Both are stopped
     * at the top of setOrderDetail and again in onDestroy, so a refresh does not leave an older
     * ticker writing into tv_order_time.
     */
    private var timer: CountDownTimer? = null
    private var timeDisposable: Disposable? = null
    /**
     * Created on first use in initAdapter and refilled in place through setData on every response.
     */
    private val orderGoodAdapter by lazy { OrderGoodAdapter() }
    private val discountAdapter by lazy { OrderDiscountAdapter() }
    private val streetFoodAdapter by lazy { StreetFoodAdapter() }
    /**
     * Built lazily from the given provider objects with this activity, so nothing is constructed
     * until the property is first read.
     */
    val tipDialog by lazy(TipDialogProvider(this))
    val drinkSaveDialog by lazy(DrinkSaveDialogFactory(this))

    override fun getLayout(): Int {
        return R.layout.activity_order_detail
    }

    override fun init() {
        // A missing extra becomes an empty string, so the detail request below is skipped rather
        // than sent.
        this.orderNo = intent.getStringExtra("orderNo") ?: ""

        titleBarBlack.tv_title.text = "订单信息"
        titleBarBlack.iv_right.setImageResource(R.drawable.ic_store_share)

        // The lists get their adapters before the asynchronous request returns, because
        // setOrderDetail only calls setData on adapters that are already attached.
        initAdapter()
        getOrderDetailData()
        setOnClickListener()
    }

    private fun initAdapter() {
        rlv_discount.layoutManager = LinearLayoutManager(this)
        // The same 15 dp value serves both lists. The discount list passes zero for two of its
        // four offsets, while the snack list uses the value for all four.
        val spaceHeight = DisplayUtils.dp2px(this, 15f)
        rlv_discount.addItemDecoration(
            SpaceItemDecoration(
                1,
                0,
                0,
                spaceHeight,
                spaceHeight
            )
        )
        rlv_discount.adapter = discountAdapter

        rlv_goods.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Divider between goods rows in a fixed colour, built with the horizontal orientation
        // constant and a size of 1.
        rlv_goods.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                1,
                Color.parseColor("#23263C")
            )
        )
        rlv_goods.adapter = orderGoodAdapter

        rlv_snack.layoutManager = LinearLayoutManager(this)
        val margin = DisplayUtils.dp2px(this, 15f)
        rlv_snack.addItemDecoration(
            SpaceItemDecoration(
                1,
                margin, margin,
                margin, margin
            )
        )
        rlv_snack.adapter = streetFoodAdapter
    }

    /**
     * Public so that cancel, REFRESH_ORDER and a matching OrderStatusEvent can all reuse it; every
     * refresh therefore passes through setOrderDetail. An error only shows a toast and leaves the
     * current screen unchanged.
     */
    fun getOrderDetailData() {
        if (orderNo.isEmpty()) return
        HttpUtils.getOrderDetail(orderNo, object : OnResponseListener<OrderDetailBean> {
            override fun onSuccess(data: OrderDetailBean?, msg: String) {
                setOrderDetail(data)
            }

            override fun onError(error: String) {
                ToastUtils.show(error)
            }
        })
    }


    private fun setOrderDetail(info: OrderDetailBean?) {
        // A null body changes nothing, and the running ticker keeps going.
        if (info == null) return
        orderStatus = info.orderStatus
        status = info.status
        storeId = info.storeId
        storeName = info.storeName
        storeLogo = info.storeLogo
        payPrice = info.subtotal
        outTradeNo = info.outTradeNo
        orderType = info.orderType
        storeType = info.storeLocation
        hasTakeSeat = info.haveStationStatus
        retentionTime = info.retentionTime
        takeSeatTime = info.occupySeatTime
        storeLat = info.lat
        storeLng = info.lon
        phoneList = info.customerServicePhoneList

        // The previous ticker must stop before another may start. Otherwise, after a refresh, two
        // tickers would alternate different texts in tv_order_time.
        timer?.cancel()
        timeDisposable?.dispose()

        // Only statuses 1 to 5 touch the header. Any other value leaves the header as the last
        // response set it, while the rest of the screen below is still refreshed.
        when (orderStatus) {
            1 -> {
                // The share icon is hidden for membership-card orders (type 3).
                titleBarBlack.iv_right.visibility = if (orderType == 3) View.INVISIBLE else View.VISIBLE
                layout_type.setBackgroundResource(R.drawable.shape_order_bg)
                tv_order_code.visibility = if (info.orderType == 2) View.GONE else View.VISIBLE
                tv_status_name.text = if (info.orderType == 2) "商家已叫号" else "商家已接单"
                tv_order_time.setTextColor(Color.parseColor("#FFFFFF"))

                // For store location 3 the time line counts up from takeTime under the
                // billing-duration label. Each second it shows TimeFormatUtil.getSplitTime of
                // takeTime and the current time.
                if (info.storeLocation == 3) {
                    val takeTime = TimeFormatUtil.parseDateToLong("yyyy-MM-dd HH:mm:ss", info.takeTime)
                    // Observable.interval first emits after one second, so the text stays as it
                    // was for the first second. The subscribe block runs on the main thread
                    // because of observeOn.
                    timeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            tv_order_time.text =
                                "计费时长 ${TimeFormatUtil.getSplitTime(takeTime, System.currentTimeMillis())}"
                        }
                } else if (info.status == 4) {
                    tv_order_time.visibility = View.GONE
                } else {
                    tv_order_time.visibility = View.VISIBLE
                    if (info.arrivalTime.isNotEmpty()) {
                        // arrivalTime is parsed as epoch milliseconds and the time still remaining
                        // is the countdown length, ticking each second. For example, an arrival 30
                        // minutes ahead gives 1,800,000 ms. toLong throws NumberFormatException on
                        // a non-numeric string.
                        timer = object : CountDownTimer(
                            info.arrivalTime.toLong() - System.currentTimeMillis(),
                            1000
                        ) {

                            override fun onTick(position: Long) {
                                tv_order_time.text = "请在${TimeFormatUtil.getSplitTime(position)}内到店"
                            }

                            override fun onFinish() {
                                // When the countdown ends, the zero text is queued with post onto
                                // the view's thread.
                                tv_order_time.post {
                                    tv_order_time.text = "请在0:00:00内到店"
                                }

                            }
                        }.start()
                    }

                }
                // TextMatchUtil.matcherAllText receives two colours and the two substrings to
                // colour: the code itself and the trailing usage hint.
                val smsCode = "验证码${info.smsCode}（到店后使用）"
                val spannableString = TextMatchUtil.matcherAllText(
                    intArrayOf(Color.parseColor("#FACE15"), Color.parseColor("#C2C5DB")),
                    smsCode,
                    info.smsCode.toString(),
                    "（到店后使用）"
                )
                tv_order_code.text = spannableString
            }
            // Awaiting payment: the line counts down to orderClosedTime, also taken as epoch
            // milliseconds, in its own colour, and no verification code is shown.
            2 -> {
                titleBarBlack.iv_right.visibility = View.INVISIBLE
                layout_type.setBackgroundResource(R.drawable.shape_order_bg)
                tv_order_code.visibility = View.GONE
                tv_order_time.visibility = View.VISIBLE
                tv_status_name.text = "等待买家支付"
                tv_order_time.setTextColor(Color.parseColor("#EF5954"))
                timer = object : CountDownTimer(
                    info.orderClosedTime.toLong() - System.currentTimeMillis(),
                    1000
                ) {

                    override fun onTick(position: Long) {
                        tv_order_time.text = "请在${TimeFormatUtil.getSplitTime(position)}内完成支付"
                    }

                    override fun onFinish() {
                        tv_order_time.post {
                            tv_order_time.text = "请在0:00:00内完成支付"
                        }
                    }
                }.start()
            }
            // Completed and closed orders share one layout and show closedReason in the time line;
            // only the title differs.
            3 -> {
                titleBarBlack.iv_right.visibility = View.INVISIBLE
                layout_type.setBackgroundResource(R.drawable.shape_order_bg)
                tv_order_code.visibility = View.GONE
                tv_order_time.visibility = View.VISIBLE
                tv_status_name.text = "订单已完成"
                tv_order_time.setTextColor(Color.parseColor("#C2C5DB"))
                tv_order_time.text = info.closedReason
            }
            4 -> {
                titleBarBlack.iv_right.visibility = View.INVISIBLE
                layout_type.setBackgroundResource(R.drawable.shape_order_bg)
                tv_order_code.visibility = View.GONE
                tv_order_time.visibility = View.VISIBLE
                tv_status_name.text = "订单已关闭"
                tv_order_time.setTextColor(Color.parseColor("#C2C5DB"))
                tv_order_time.text = info.closedReason
            }
            // Waiting for the store: when paid is 1 the line counts up from paidTime. When paid
            // has any other value, this branch sets neither text nor colour, so the line keeps its
            // earlier content.
            5 -> {
                titleBarBlack.iv_right.visibility = if (orderType == 3) View.INVISIBLE else View.VISIBLE
                layout_type.setBackgroundResource(R.drawable.shape_order_bg)
                tv_status_name.text = "等待商家接单"
                tv_order_code.visibility = View.GONE
                tv_order_time.visibility = View.VISIBLE
                if (info.paid == 1) {
                    tv_order_time.setTextColor(Color.parseColor("#FFFFFF"))
                    val paidTime =
                        TimeFormatUtil.parseDateToLong("yyyy-MM-dd HH:mm:ss", info.paidTime)
                    timeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Elapsed time is now minus paidTime. For example, a payment 90
                            // seconds ago passes 90,000 ms along with the HH:mm:ss pattern.
                            tv_order_time.text = TimeFormatUtil.getSplitTime(
                                System.currentTimeMillis() - paidTime,
                                "HH:mm:ss"
                            )
                        }
                }
            }
        }

        tv_store_address.text = info.trustAddress
        tv_distance.text = "距离${info.distance}"

        // The action buttons are set from the status fields here, and their labels later decide
        // what a tap does.
        setOrderAction(orderStatus, info.status, orderType, info.haveStationStatus)

        tv_store_name.text = info.storeName
        MyGlide.showImage(this, iv_store, info.storeLogo)
        store_ratingbar.setStar(info.storeScore.toFloat())
        tv_store_score.text = info.storeScore.toString()
        tv_store_recommend_rate.text = "好评率${info.storeGoodRate}%"
        tv_store_online_time.text = "营业时间 ${info.startTime}~${info.endTime}"

        // Grab-seat orders (type 2) hide the seat block. Store location 3 relabels it as a room
        // and shows retentionTime without the latest-time prefix.
        layout_seat.visibility = if (info.orderType == 2) View.GONE else View.VISIBLE
        tv_seat_title.text = if (info.storeLocation == 3) "包间名称" else "座位号"
        tv_order_seat_num.text = info.seatCode.toString()
        tv_order_persons.text = "${info.seatCapacity}人"
        tv_order_latest_time.text =
            if (info.storeLocation == 3) "${info.retentionTime}" else "最晚至${info.retentionTime}"
        tv_order_low_price.text = "￥${NumberUtil.decimalFormatTwo(info.minAmount)}"
        // TextMatchUtil.matcherTextSize scales the currency sign to 0.6 of the text size.
        tv_total_price.text = TextMatchUtil.matcherTextSize(
            "￥${(NumberUtil.decimalFormatTwo(info.subtotal))}",
            "￥",
            0.6f
        )
        tv_reserve_name.text = "${info.contactName}"
        tv_reserve_phone.text = "${info.contactTel}"
        // Empty remarks fall back to a placeholder text.
        tv_reserve_remark.text = if (info.remarks.isEmpty()) "暂无备注" else "${info.remarks}"
        tv_create_time.text = "${info.createTime}"
        tv_order_num.text = "${info.orderNo}"
        // Any type outside 0 to 3 shows an empty label.
        tv_order_type.text = when (orderType) {
            0 -> "预定桌"
            1 -> "AA拼单"
            2 -> "抢座"
            3 -> "会员卡"
            else -> ""
        }

        // Discount rows are added in a fixed order. The special price comes first, only when
        // discountFee is positive, followed by the platform and store detail strings when they are
        // non-empty. If none applies, the adapter gets an empty list.
        val data = mutableListOf<OrderDiscountItem>()
        if (info.discountFee > 0)
            data.add(
                OrderDiscountItem(
                    "特价优惠",
                    "￥" + NumberUtil.decimalFormatTwo(info.discountFee)
                )
            )
        if (info.appDetails.isNotEmpty()) {
            data.add(
                OrderDiscountItem(
                    "平台优惠",
                    info.appDetails
                )
            )
        }
        if (info.storeDetails.isNotEmpty()) {
            data.add(
                OrderDiscountItem(
                    "商家优惠",
                    info.storeDetails
                )
            )
        }

        discountAdapter.setData(data)


        // The seat-holding row appears only for a positive minute count, though its text is set
        // either way.
        layout_take_time.visibility = if (info.occupySeatTime > 0)
            View.VISIBLE
        else
            View.GONE
        tv_order_seat_time.text = "${info.occupySeatTime}分钟"
        // The goods header and its divider appear only when there is at least one group.
        layout_goods.visibility =
            if (info.groupGoods != null && info.groupGoods.isNotEmpty()) View.VISIBLE else View.GONE
        view_goods.visibility =
            if (info.groupGoods != null && info.groupGoods.isNotEmpty()) View.VISIBLE else View.GONE
        // Flatten grouped goods; the group name is shown only on the first item of each group when there are several groups
        val goods = mutableListOf<OrderGoodItem>()
        // Example: group A with two items and group B with one give three rows labelled A, blank
        // and B, while a single group leaves every label blank. The labels are written onto the
        // response's own item objects.
        for (i in 0 until info.groupGoods.size) {
            val item = info.groupGoods[i]
            for (j in item.goodsList.indices) {
                if (j == 0) {
                    if (info.groupGoods.size > 1) {
                        item.goodsList[j].groupName = item.groupName
                    } else {
                        item.goodsList[j].groupName = ""
                    }
                } else {
                    item.goodsList[j].groupName = ""
                }
                goods.add(item.goodsList[j])
            }
        }
        orderGoodAdapter.setData(goods)
        // The snack list goes straight to its adapter. Its section and divider are hidden when the
        // list is null or empty.
        streetFoodAdapter.setData(info.snacksList)

        layout_sanck.visibility =
            if (info.snacksList != null && info.snacksList.isNotEmpty()) View.VISIBLE else View.GONE
        view_snack.visibility =
            if (info.snacksList != null && info.snacksList.isNotEmpty()) View.VISIBLE else View.GONE

        // isApplyWine 1 offers conversion to stored wine: the button is enabled, with the first
        // icon and white text. Any other positive value shows the stored state, disabled, with the
        // other icon and colour. Zero or a negative value hides the button but keeps its space.
        tv_save_drink.visibility = if (info.isApplyWine > 0) View.VISIBLE else View.INVISIBLE
        tv_save_drink.text = if (info.isApplyWine == 1) {
            "转为存酒"
        } else {
            "已存酒"
        }
        tv_save_drink.isEnabled = info.isApplyWine == 1
        tv_save_drink.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            if (info.isApplyWine == 1) resources.getDrawable(R.drawable.ic_save_drink) else resources.getDrawable(
                R.drawable.ic_save_drink_1
            ),
            null,
            null
        )
        tv_save_drink.setTextColor(if (info.isApplyWine == 1) Color.parseColor("#FFFFFF") else Color.parseColor(
            "#868686"
        ))

    }

    /**
     * Resets the buttons to a default of first and third visible, second hidden, then adjusts them
     * per status. The second button is hidden in every branch below.
     */
    private fun setOrderAction(
        orderStatus: Int,
        status: Int,
        orderType: Int,//订单类型 0-预定桌，1-AA拼单，2-抢座，3-会员卡
        isTakeSeat: Int
    ) {//订单状态 1-商家已接单/已叫号，2-等待买家支付，3-订单已完成，4-订单已关闭，5-等待商家接单
        layout_action.visibility = View.VISIBLE
        tv_action_one.visibility = View.VISIBLE
        tv_action_two.visibility = View.GONE
        tv_action_three.visibility = View.VISIBLE
        // Statuses outside 1 to 5 keep the default visibility, with whatever labels were left from
        // before.
        when (orderStatus) {
            4 -> {
                tv_action_one.text = "删除订单"
                tv_action_two.visibility = View.GONE
                tv_action_three.visibility = View.GONE
            }
            2 -> {
                tv_action_one.text = "取消订单"
                tv_action_three.text = "继续支付"
                tv_action_two.visibility = View.GONE
            }
            3 -> {
                tv_action_one.text = "删除订单"
                tv_action_two.visibility = View.GONE
                tv_action_three.visibility = View.GONE
            }
            5 -> {
                tv_action_one.text = "取消订单"
                tv_action_two.text = "追加订单"
                tv_action_three.text = "催单"
                // AA (1) and grab-seat (2) orders get no cancel button while waiting for the
                // store.
                tv_action_one.visibility =
                    if (orderType == 1 || orderType == 2) View.GONE else View.VISIBLE
                tv_action_two.visibility = View.GONE
            }
            1 -> {
                tv_action_one.text = "取消订单"
                // Under status 4, cancelling is hidden and the third button appends goods; for
                // membership-card orders that button is hidden as well.
                if (status == 4) {
                    tv_action_one.visibility = View.GONE
                    tv_action_three.text = "追加订单"
                    tv_action_three.visibility =
                        if (orderType == 0 || orderType == 1 || orderType == 2) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                } else {
                    tv_action_one.visibility =
                        if (orderType == 1 || orderType == 2) View.GONE else View.VISIBLE
                    tv_action_three.visibility = View.VISIBLE
                    // Both seat labels lead to takeSeat; the label only reflects
                    // haveStationStatus.
                    if (isTakeSeat == 1) {
                        tv_action_three.text = "已占座"
                    } else {
                        tv_action_three.text = "占座"
                    }
                }
            }
        }
    }

    private fun setOnClickListener() {
        iv_back.onClick {
            finish()
        }
        // Shares the order to a friend or WeChat.
        titleBarBlack.iv_right.setOnClickListener(ShareClickListener(titleBarBlack.iv_right, this))
        this.tv_save_drink.setOnClickListener(SaveDrinkClickListener(tv_save_drink, this))

        this.tv_action_one.onClick {
            // Dispatch is on the visible label. Any label other than the cancel text deletes,
            // which matches the delete label set for statuses 3 and 4.
            if (tv_action_one.text == "取消订单") {
                cancelOrder()
            } else {
                deleteOrder()
            }
        }
        this.tv_action_three.onClick {
            // These strings must match the labels in setOrderAction exactly; a label that matches
            // none of them makes the tap do nothing.
            when (tv_action_three.text) {
                "已占座" -> {
                    takeSeat()
                }
                "占座" -> {
                    takeSeat()
                }
                "催单" -> {
                    reminderOrder()
                }
                "继续支付" -> {
                    payContinue()
                }
                "追加订单" -> {
                    // Goods are appended to this order through the goods page (orderType 5).
                    StoreGoodsActivity.launch(this@OrderDetailActivity, storeId, storeType, 5, orderNo)
                }
            }
        }

        copy.onClick {
            ClipboardUtil.copy(this@OrderDetailActivity, tv_store_address.text.toString())
        }
        tv_store_address.onClick {
            // When TinyUtils.isCookieNotEmpty is false, the same navigation runs inside the
            // ActivityUtil.verifyPermission callback instead of directly. The phone and customer
            // buttons below follow the same pattern.
            if (TinyUtils.isCookieNotEmpty()) {
                ARouter.getInstance().build(ARouterPath.ROUTE_MAP_NAVIGATE)
                    .withDouble("latitude", storeLat)
                    .withDouble("longitude", storeLng)
                    .withString("address", tv_store_address.text.toString())
                    .navigation()
            } else {
                ActivityUtil.verifyPermission(this@OrderDetailActivity) {
                    ARouter.getInstance().build(ARouterPath.ROUTE_MAP_NAVIGATE)
                        .withDouble("latitude", storeLat)
                        .withDouble("longitude", storeLng)
                        .withString("address", tv_store_address.text.toString())
                        .navigation()
                }
            }
        }

        iv_phone.onClick {
            if (TinyUtils.isCookieNotEmpty()) {
                // A single number dials at once; zero or several open the dialog with the whole
                // list.
                if (phoneList.size == 1) {
                    ActivityUtil.callPhone(this@OrderDetailActivity, phoneList[0])
                } else {
                    DialogUtils.showPhoneDialog(this@OrderDetailActivity, phoneList)
                }
            } else {
                ActivityUtil.verifyPermission(this@OrderDetailActivity) {
                    if (phoneList.size == 1) {
                        ActivityUtil.callPhone(this@OrderDetailActivity, phoneList[0])
                    } else {
                        DialogUtils.showPhoneDialog(this@OrderDetailActivity, phoneList)
                    }
                }
            }
        }

        iv_customer.onClick {
            if (TinyUtils.isCookieNotEmpty()) {
                ActivityUtil.jumpCustomer(this@OrderDetailActivity)
            } else {
                ActivityUtil.verifyPermission(this@OrderDetailActivity) {
                    ActivityUtil.jumpCustomer(this@OrderDetailActivity)
                }
            }
        }

        orderGoodAdapter.setOnItemClickListener(object : OnItemClickListener<OrderGoodItem> {
            override fun onItemClick(
                view: View,
                item: OrderGoodItem,
                position: Int
            ) {
                // Tapping a goods row opens the goods detail popup for this store and the item's
                // goodsId.
                showStoreGoodDetailPopup(this@OrderDetailActivity, storeId, item.goodsId)
            }

        })
    }

    /**
     * On success, posts an OrderStatusEvent carrying this orderNo and fetches the detail again.
     * onOrderStatusChange here matches that same order number whenever this activity receives the
     * event.
     */
    fun cancelOrder() {
        HttpUtils.cancelOrder(orderNo, object : OnResponseListener<String> {
            override fun onSuccess(data: String?, msg: String) {
                ToastUtils.show("订单取消成功")
                EventBus.getDefault().post(OrderStatusEvent(orderNo))
                getOrderDetailData()
            }

            override fun onError(error: String) {
                ToastUtils.show("订单取消失败")
            }

        })
    }

    /**
     * Resumes payment with payFrom 3 plus the order type, store and amount saved by the last
     * setOrderDetail call.
     */
    fun payContinue() {
        PayMethodActivity.launch(this, Bundle().apply {
            putInt("payFrom", 3)
            putInt("orderType", orderType)
            putString("storeId", storeId)
            putString("storeName", storeName)
            putString("outTradeNo", outTradeNo)
            putDouble("orderAmount", payPrice)
        })
    }

    /**
     * The loading dialog shows in onStart and is hidden on both success and error.
     */
    fun reminderOrder() {
        HttpUtils.reminderOrder(orderNo, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(data: String?, msg: String) {
                hideLoadingDialog()
                ToastUtils.show("催单成功")
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show("催单失败")
            }

        })
    }

    /**
     * Uses the BaseSender request path. On success it posts REFRESH_ORDER_LIST and closes the
     * page; on failure it shows the message and stays.
     */
    fun deleteOrder() {
        DeleteOrderSender(orderNo).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                ToastUtils.show("删除成功")
                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_ORDER_LIST))
                finish()
            }

            override fun onFailure(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    /**
     * Opens the seat page with the order number and the store's id and name.
     */
    fun takeSeat() {
        ActivityUtil.next(
            this@OrderDetailActivity,
            OrderTakeSeatActivity::class.java,
            Bundle().apply {
                putString("orderNo", orderNo)
                putString("storeId", storeId)
                putString("storeName", storeName)
            }
        )
    }

    /**
     * Shows the returned message on success or the error text on failure. It does not fetch the
     * detail again, so the wine button keeps its state until the next refresh.
     */
    fun applySaveDrink() {
        HttpUtils.applyWineOrder(orderNo, object : OnResponseListener<Any> {
            override fun onSuccess(data: Any?, msg: String) {
                ToastUtils.show(msg)
            }

            override fun onError(error: String) {
                ToastUtils.show(error)
            }

        })
    }

    //接收刷新订单详情消息
    override fun handleMessageEvent(type: Int) {
        // Only REFRESH_ORDER reloads the detail; other event types are ignored here.
        when (type) {
            BaseEvent.REFRESH_ORDER -> {//刷新订单详情
                getOrderDetailData()
            }
        }
    }

    @Subscribe
    fun onOrderStatusChange(event: OrderStatusEvent) {
        // Events for other orders are ignored.
        if (event.orderId == orderNo) {
            getOrderDetailData()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops whichever ticker is running so that it no longer writes to views of a destroyed
        // page.
        timer?.cancel()
        timeDisposable?.dispose()
    }

    companion object {
        /**
         * @param bundle
         *  orderNo: String
         */
        @JvmStatic
        fun launch(activity: Activity, bundle: Bundle) {
            // The bundle must carry orderNo, which init reads back through the intent.
            ActivityUtil.next(activity, OrderDetailActivity::class.java, bundle)
        }
    }
}
