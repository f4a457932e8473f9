/*
 * Shows a payment chooser that fills the window and is anchored to the bottom, offering WeChat,
 * Alipay and points, then runs the payment flow chosen by the payFrom extra. initPayType copies
 * the launch extras into fields and builds a CreateOrderReq. onResume fetches the point balance,
 * drops the points entry when it does not apply, and only then fills the adapter. The pay button
 * dispatches on the selected position to wxPay, aliPay or pointPay, and each of these branches on
 * payFrom to one HttpUtils request chain; points payments first wait for a capital password from
 * CapitalPassWordDialog, which arrives in onConfirm. Alipay results come back through a
 * subscription and WeChat results through a PayEvent, and all of them end in paySuccess or
 * payFailed, which close screens according to payFrom.
 */
package com.renlania.jz.v1.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.CreateOrder
import com.renlania.jz.im.ui.PayAaCollageActivity
import com.renlania.jz.my_activity.SetMoneyPasswordActivity
import com.renlania.jz.night_store_activity.AddRowNumberActivity
import com.renlania.jz.night_store_activity.KTVReservationTableActivity
import com.renlania.jz.night_store_activity.KtvRoomDetailActivity
import com.renlania.jz.night_store_activity.OrderActivity
import com.renlania.jz.night_store_activity.ReservationTableActivity
import com.renlania.jz.night_store_activity.RowNumberDetailActivity
import com.renlania.jz.night_store_activity.StoreGoodsActivity
import com.renlania.jz.night_store_activity.StoreRowNumberActivity
import com.renlania.jz.user.ui.MemberCardActivity
import com.renlania.jz.user.ui.MemberCardDetailActivity
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.adapter.PayMethodAdapter
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.base.OnDialogListener
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.PayMethodBean
import com.renlania.jz.v1.entity.req.AppendPayReq
import com.renlania.jz.v1.entity.req.ContinuePayReq
import com.renlania.jz.v1.entity.req.CreateOrderReq
import com.renlania.jz.v1.entity.req.PaySignReq
import com.renlania.jz.v1.entity.req.TakeSeatReq
import com.renlania.jz.v1.entity.req.VipBuyReq
import com.renlania.jz.v1.entity.resp.VipPointInfoBean
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.PayEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showPayPointPopup
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.order.OrderDetailActivity
import com.renlania.jz.v1.ui.order.OrderTakeSeatActivity
import com.renlania.jz.v1.utils.PayUtils
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.widget.CapitalPassWordDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 支付方式
 */
class PayMethodActivity : BaseActivity(), OnDialogListener<String> {
    companion object {
        /**
         * Pay-type constants. Only PAY_TYPE_JF is compared in this class: the click handler
         * matches list positions 0 and 1 as literals and position 2 through PAY_TYPE_JF.
         */
        const val PAY_TYPE_ZFB = 0
        const val PAY_TYPE_WX = 1
        const val PAY_TYPE_JF = 2

        /**
         * Values of the payFrom extra. initPayType maps some of them to orderPayType, and wxPay,
         * aliPay, paySuccess and payFailed each branch on them separately.
         */
        const val TYPE_CREATE_ORDER = 1
        const val TYPE_ORDER_LIST = 2
        const val TYPE_ORDER_DETAIL = 3
        const val TYPE_VIP_BUY = 4
        const val TYPE_SEAT_PAY = 5
        const val TYPE_AA_PAY = 6
        const val TYPE_APPEND_PAY = 7
        const val TYPE_ORDER_TAKE_SEAT = 8

        /**
         * Copies the bundle into the intent extras. Any key that initPayType reads and the caller
         * leaves out falls back to 0, 0.0 or an empty string, and the screen opens with those
         * defaults.
         */
        fun launch(activity: Activity, bundle: Bundle) {
            Intent(activity, PayMethodActivity::class.java).apply {
                putExtras(bundle)
            }.run {
                activity.startActivity(this)
            }
        }
    }

    //创建订单请求参数
    private var createOrderReq: CreateOrderReq? = null
    /**
     * Comes from the payFrom extra. The default of 0 matches none of the TYPE_ constants, so wxPay
     * and aliPay do nothing, orderPayType is read from the orderType extra, and paySuccess and
     * payFailed leave the screen open.
     */
    private var payFrom = 0

    //是否设置了资金密码
    private var isSetCapital = false

    //订单金额
    private var orderAmount: Double = 0.0

    //积分
    private var vipPoints: Double = 0.0
    /**
     * Order category sent in CreateOrderReq. initPayType fixes it for create, VIP, seat and AA
     * payments and otherwise reads it from the orderType extra. getVipPointInfo hides points when
     * it is 1 (outside append pay) or 3.
     */
    private var orderPayType = 0
    private var storeScene = 0

    //图标
    private val payDrawables = intArrayOf(
        R.drawable.ic_pay_wx,
        R.drawable.ic_pay_zfb,
        R.drawable.ic_pay_jf
    )

    override fun getLayout(): Int =
        R.layout.activity_pay_method

    /**
     * Order matters here: initPayType must fill storeId, orderAmount and payFrom before any
     * request runs, and initAdapter must build payMethods before onResume calls getVipPointInfo,
     * which trims the list and hands it to the adapter.
     */
    override fun init() {
        initPosition()
        initPayType()
        initAdapter()
        initListener()
    }

    private fun initListener() {
        // A click on the container closes the chooser without paying.
        findViewById<FrameLayout>(R.id.layout_container).onClick {
            finish()
        }
        findViewById<TextView>(R.id.tvPayNow).onClick {
            //列表顺序: 微信、支付宝、积分
            when (payMethodAdapter.selectPos) {
                0 -> {
                    wxPay()
                }
                1 -> {
                    aliPay()
                }
                PAY_TYPE_JF -> {
                    pointPay()
                }
                else -> {

                }
            }
        }
    }

    private fun initPosition() {
        // Stretches the window to full width and height with bottom gravity, so the layout draws
        // the sheet itself.
        val window: Window = this.window
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        lp.horizontalMargin = 0f
        window.attributes = lp
    }

    private var storeName = ""

    /**
     * 获取payType
     **/
    private fun initPayType() {
        // Every extra has a fallback, so the screen never fails on a missing key. An order that is
        // paid again, for example, usually brings outTradeNo and orderNo and leaves most of the
        // booking fields empty.
        payFrom = intent.getIntExtra("payFrom", 0)
        storeType = intent.getIntExtra("storeType", 0)
        orderAmount = intent.getDoubleExtra("orderAmount", 0.0)
        orderNo = intent.getStringExtra("orderNo") ?: ""
        outTradeNo = intent.getStringExtra("outTradeNo") ?: ""
        storeId = intent.getStringExtra("storeId") ?: ""
        storeScene = intent.getIntExtra("storeScene", 0)
        // The amount is formatted by Double.toString, so 88 appears as ￥88.0.
        findViewById<TextView>(R.id.tv_pay_price).text =
            TextMatchUtil.matcherTextSize("￥$orderAmount", "￥", 0.6f, 0)
        val seatId = intent.getStringExtra("seatRoomId") ?: ""
        val presetDate = intent.getStringExtra("presetDate") ?: "1970-01-01"
        val period = intent.getStringExtra("period") ?: ""
        val cartIds = intent.getStringExtra("cartIds") ?: ""
        val isSelection = intent.getIntExtra("isSelection", 0)
        val bookName = intent.getStringExtra("bookName") ?: ""
        val bookPhone = intent.getStringExtra("bookPhone") ?: ""
        val bookRemark = intent.getStringExtra("bookRemark") ?: ""
        val userCouponIds = intent.getStringExtra("userCouponIds") ?: ""
        vipCardId = intent.getStringExtra("vipId") ?: ""
        storeName = intent.getStringExtra("storeName") ?: ""
        // Uses a fixed title when the storeName extra is empty.
        findViewById<TextView>(R.id.tv_order_name).text =
            if (storeName.isNotEmpty()) storeName else "来自蓝湾的订单"
        takeSeatId = intent.getStringExtra("takeSeatId") ?: ""
        val roomNo = intent.getStringExtra("roomNo") ?: ""
        // Example: payFrom 6 (AA pay) gives orderPayType 1 whatever orderType says, while payFrom
        // 2 (order list) takes orderType from the intent.
        when (payFrom) {
            TYPE_CREATE_ORDER -> {
                orderPayType = 0
            }
            TYPE_VIP_BUY -> {
                orderPayType = 3
            }
            TYPE_SEAT_PAY -> {
                orderPayType = 2
            }
            TYPE_AA_PAY -> {
                orderPayType = 1
            }
            else -> {
                orderPayType = intent.getIntExtra("orderType", 0)
            }
        }
        // Built on every launch, including flows that never create an order. Only the create-order
        // paths, pointPayTwo, wxPayTwo and aliPayTwo, send it. The argument order follows the
        // CreateOrderReq constructor, and seatId is passed in two positions.
        createOrderReq = CreateOrderReq(
            storeId,
            isSelection,
            orderPayType,
            presetDate,
            orderAmount,
            0,
            seatId,
            cartIds,
            period,
            seatId,
            bookName,
            bookPhone,
            bookRemark,
            userCouponIds,
            roomNo,
            storeScene
        )
    }

    /**
     * 适配器
     **/
    private val payMethods: MutableList<PayMethodBean> = mutableListOf()
    /**
     * Lazy, so the same instance serves initAdapter, the click handler and both getVipPointInfo
     * callbacks.
     */
    private val payMethodAdapter: PayMethodAdapter by lazy { PayMethodAdapter() }

    private fun initAdapter() {
        // The string array must not have more entries than payDrawables, or payDrawables[index]
        // throws. Each bean takes its list index as id.
        val payNames = resources.getStringArray(R.array.array_pay_method)
        for ((index, name) in payNames.withIndex()) {
            payMethods.add(PayMethodBean(index, name, payDrawables[index]))
        }
        // The adapter gets no data here. payMethods reaches it only through setData in
        // getVipPointInfo, so the list stays empty until the first point-info response arrives.
        findViewById<RecyclerView>(R.id.rlv_method).run {
            layoutManager = LinearLayoutManager(this@PayMethodActivity)
            adapter = payMethodAdapter
        }
        with(payMethodAdapter) {
            setOnItemClickListener(object : OnItemClickListener<PayMethodBean> {
                override fun onItemClick(view: View, item: PayMethodBean, position: Int) {
                    // Selecting only records the position; paying starts from the tvPayNow click.
                    setItemSelect(position)
                }
            })
        }
    }

    /**
     * 微信支付
     **/
    private fun wxPay() {
        // Stops before any request when WeChat is not available, so no order is created in that
        // case.
        if (!PayUtils.isWXAvailable(this)) {
            ToastUtils.show("未安装微信,请选择其他支付方式")
            return
        }
        // CREATE_ORDER and SEAT_PAY both create a new order, ORDER_LIST and ORDER_DETAIL both pay
        // again by outTradeNo, and each remaining source has its own request. Unknown values do
        // nothing.
        when (payFrom) {
            TYPE_CREATE_ORDER -> {
                wxPayTwo()
            }
            TYPE_ORDER_LIST -> {
                wxPayOne()
            }
            TYPE_ORDER_DETAIL -> {
                wxPayOne()
            }
            TYPE_VIP_BUY -> {
                wxPayVip()
            }
            TYPE_SEAT_PAY -> {
                wxPayTwo()
            }
            TYPE_AA_PAY -> {
                wxPayThree()
            }
            TYPE_APPEND_PAY -> {
                wxPayFour()
            }
            TYPE_ORDER_TAKE_SEAT -> {
                wxPayFive()
            }
            else -> {}
        }
    }


    /**
     * 支付宝支付
     **/
    private fun aliPay() {
        // Follows the same branches as wxPay, but with no check that an app is installed.
        when (payFrom) {
            TYPE_CREATE_ORDER -> {
                aliPayTwo()
            }
            TYPE_ORDER_LIST -> {
                //订单列表支付
                aliPayOne()
            }
            TYPE_ORDER_DETAIL -> {
                //订单详情支付(重新发起支付)
                aliPayOne()
            }
            TYPE_VIP_BUY -> {
                aliPayVip()
            }
            TYPE_SEAT_PAY -> {
                aliPayTwo()
            }
            TYPE_AA_PAY -> {
                aliPayThree()
            }
            TYPE_APPEND_PAY -> {
                aliPayFour()
            }
            TYPE_ORDER_TAKE_SEAT -> {
                //下单(取号/选座)
                aliPayFive()
            }
            else -> {}
        }
    }

    private var storeId: String = ""

    /**
     * 积分支付
     **/
    private fun pointPay() {
        // Three outcomes. Without a capital password the set-password screen opens with request
        // code 294. With a password but too few points the recharge popup opens, for example
        // vipPoints 50 against orderAmount 80. Otherwise the password dialog opens, and its
        // confirm leads to onConfirm.
        val user = UserShareUtil.getUser(this)
        val phone = user.phone
        if (!isSetCapital) {
            val bundle = Bundle().apply {
                putString("phoneNum", phone)
                putBoolean("isSetCapital", false)
                putInt("type", 1)
            }
            ActivityUtil.next(this, SetMoneyPasswordActivity::class.java, bundle, 294)
        } else {
            if (vipPoints < orderAmount) {
                showPointRechargePopupView()
            } else {
                capitalPassWordDialog.show()
            }
        }
    }

    /**
     * 创建输入积分密码弹框
     **/
    private val capitalPassWordDialog: CapitalPassWordDialog by lazy {
        // Receives this activity as its OnDialogListener, so its confirm arrives in onConfirm with
        // the entered password.
        CapitalPassWordDialog(this, this)
    }

    /**
     * 获取积分信息
     **/
    private fun getVipPointInfo() {
        // Runs on every onResume, so returning from recharge or from setting a password reloads
        // the balance and the password flag.
        HttpUtils.getVipPointInfo(
            storeId,
            object : OnResponseListener<VipPointInfoBean> {
                override fun onSuccess(data: VipPointInfoBean?, msg: String) {
                    // A null body keeps the previous isSetCapital and vipPoints values.
                    data?.run {
                        this@PayMethodActivity.isSetCapital = isCapitalPassword
                        vipPoints = vipPoint
                    }
                    if (vipPoints <= 0) {
                        removePointPayMethod()
                    } else if (orderPayType == 1 && payFrom != TYPE_APPEND_PAY || orderPayType == 3 || payFrom == TYPE_ORDER_TAKE_SEAT) {
                        removePointPayMethod()
                    }
                    payMethodAdapter.setData(payMethods)
                }

                override fun onError(error: String) {
                    // A failed lookup counts as no password and no points, so points are hidden
                    // and the other two methods are still shown.
                    isSetCapital = false
                    vipPoints = 0.0
                    removePointPayMethod()
                    payMethodAdapter.setData(payMethods)
                }
            }
        )
    }

    /**
     * 移除积分支付方式(列表末项, 只移除一次)
     **/
    private fun removePointPayMethod() {
        // Removes the last entry only while the list still has all three, so repeated onResume
        // calls remove it once. Example: with 3 items the first call drops index 2 and later calls
        // see 2 items and do nothing. Nothing in this class adds the entry back.
        if (payMethods.size == payDrawables.size) {
            payMethods.removeAt(payMethods.lastIndex)
        }
    }

    /**
     * 刷新积分信息
     **/
    override fun onResume() {
        super.onResume()
        // Also fills the adapter; see initAdapter.
        getVipPointInfo()
    }

    /**
     * 积分支付(重新发起支付)
     **/
    private fun pointPayOne(capitalPassword: String) {
        // Pays an existing trade again with points (payWay 2). Nothing happens when outTradeNo is
        // empty, but onConfirm only routes here when it is not empty.
        if (outTradeNo.isNotEmpty()) {
            val req = ContinuePayReq()
            req.capitalPassword = capitalPassword
            req.payWay = 2
            req.outTradeNo = outTradeNo
            HttpUtils.signAndPointPay(req, object : OnResponseListener<String> {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onSuccess(data: String?, msg: String) {
                    hideLoadingDialog()
                    capitalPassWordDialog.dismiss()
                    showPointPayResultPopupView()
                }

                // Leaves the dialog open and clears the typed password so it can be entered again.
                override fun onError(error: String) {
                    hideLoadingDialog()
                    ToastUtils.show(error)
                    capitalPassWordDialog.cleatCapitalText()
                }
            })
        }
    }

    /**
     * 创建订单拿订单号+支付(积分支付)
     **/
    private fun pointPayTwo(capitalPassword: String) {
        createOrderReq?.let {
            // Two chained requests. Step 1 creates the order and returns its number, and step 2
            // pays it. The loading dialog is shown in step 1's onStart and hidden only in step 2's
            // callbacks or in step 1's onError.
            HttpUtils.createOrderStep1(it, object : OnResponseListener<CreateOrder> {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onSuccess(data: CreateOrder?, msg: String) {
                    // Inside run, orderNo refers to the returned CreateOrder, and it is the
                    // CreateOrderReq from let. The order number is saved on the activity before
                    // paying, so a failed payment can still open the order's detail and a new
                    // confirm goes to pointPayThree instead of creating a second order.
                    data?.run {
                        val req = PaySignReq()
                        req.orderNo = orderNo
                        req.contactName = it.contactName
                        req.contactTel = it.contactTel
                        req.payWay = 2
                        req.payAmount = orderAmount
                        req.deviceType = 0
                        req.userCouponIds = it.userCouponIds
                        req.capitalPassword = capitalPassword
                        this@PayMethodActivity.orderNo = orderNo
                        HttpUtils.createOrderStep2(
                            req, object : OnResponseListener<String> {

                                override fun onSuccess(data: String?, msg: String) {
                                    hideLoadingDialog()
                                    capitalPassWordDialog.dismiss()
                                    showPointPayResultPopupView()
                                }

                                // Closes the dialog, then after 1000 ms hides the loading dialog
                                // and calls payFailed. For CREATE_ORDER this opens the created
                                // order's detail and closes the booking screens.
                                override fun onError(error: String) {
                                    ToastUtils.show(error)
                                    capitalPassWordDialog.dismiss()
                                    Handler().postDelayed({
                                        hideLoadingDialog()
                                        payFailed()
                                    }, 1000)
                                }
                            }
                        )
                    }
                }

                override fun onError(error: String) {
                    hideLoadingDialog()
                    ToastUtils.show(error)
                    capitalPassWordDialog.cleatCapitalText()
                }
            })
        }
    }

    /**
     * 已有订单号支付(积分支付)
     **/
    private fun pointPayThree(capitalPassword: String) {
        // Pays an order number that already exists, with points (payWay 2). onConfirm routes here
        // when orderNo is set but outTradeNo is not, for example an AA payment or a retry after
        // pointPayTwo's step 1.
        val req = PaySignReq()
        req.orderNo = orderNo
        req.payWay = 2
        req.payAmount = orderAmount.toString()
        req.deviceType = 0
        req.capitalPassword = capitalPassword
        HttpUtils.createOrderStep2(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(orderInfo: String?, msg: String) {
                hideLoadingDialog()
                capitalPassWordDialog.dismiss()
                showPointPayResultPopupView()
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show(error)
                capitalPassWordDialog.cleatCapitalText()
            }
        })
    }

    /**
     * 追加点购买(积分支付)
     **/
    private fun pointPayFour(capitalPassword: String) {
        // Pays for appended goods on the existing order with points, through appendGoodsPay
        // instead of createOrderStep2.
        val req = AppendPayReq()
        req.deviceType = 0
        req.orderNo = orderNo
        req.payWay = 2
        req.payAmount = orderAmount
        req.capitalPassword = capitalPassword
        HttpUtils.appendGoodsPay(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(data: String?, msg: String) {
                hideLoadingDialog()
                capitalPassWordDialog.dismiss()
                showPointPayResultPopupView()
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show(error)
                capitalPassWordDialog.cleatCapitalText()
            }
        })
    }

    /**
     * 去充值
     **/
    private fun showPointRechargePopupView() {
        // Of the two callbacks given to the popup, the first does nothing and the second opens the
        // member card screen for this store and closes the chooser.
        showPayPointPopup(
            this, payFrom,
            -1,
            {},
            {
                val bundle = Bundle().apply {
                    putString("storeId", storeId)
                }
                MemberCardActivity.launch(this, bundle)
                finish()
            }
        )
    }

    private var storeType = 0
    /**
     * Filled from the extras and overwritten by pointPayTwo, wxPayTwo and aliPayTwo once step 1
     * returns. onConfirm, paySuccess and payFailed all read it.
     */
    private var orderNo: String = ""
    /**
     * When set, it marks a payment of an existing trade. onConfirm checks it first and routes to
     * pointPayOne.
     */
    private var outTradeNo = ""
    private var takeSeatId = ""
    private var vipCardId = ""

    /**
     * 支付结果
     **/
    internal fun showPointPayResultPopupView() {
        // Called after any successful points payment. The second callback goes through the normal
        // paySuccess path. The first closes the earlier screens only for CREATE_ORDER and SEAT_PAY
        // and closes this chooser; other sources are left unchanged by it.
        showPayPointPopup(
            this, payFrom,
            9000,
            {
                when (payFrom) {
                    TYPE_CREATE_ORDER -> {
                        AppManager.getInstance().finishActivity(OrderActivity::class.java)
                        AppManager.getInstance().finishActivity(StoreGoodsActivity::class.java)
                        // storeType 3 is compared here and in paySuccess and payFailed to pick the
                        // KTV reservation screens instead of the ordinary reservation screen.
                        if (storeType == 3) {
                            AppManager.getInstance()
                                .finishActivity(KTVReservationTableActivity::class.java)
                        } else {
                            AppManager.getInstance()
                                .finishActivity(ReservationTableActivity::class.java)
                        }
                        finish()
                    }
                    TYPE_SEAT_PAY -> {
                        AppManager.getInstance().finishActivity(StoreRowNumberActivity::class.java)
                        AppManager.getInstance().finishActivity(StoreGoodsActivity::class.java)
                        AppManager.getInstance().finishActivity(AddRowNumberActivity::class.java)
                        finish()
                    }
                }
            },
            {
                paySuccess()
            }

        )
    }

    /**
     * 会员卡支付(微信支付)
     **/
    private fun wxPayVip() {
        // Buys a VIP card by WeChat (payWay 1) and passes the signed order string to
        // PayUtils.wxPay. The result arrives later as a PayEvent in onPayMessageEvent.
        val req = VipBuyReq()
        req.payWay = 1
        req.orderSource = 0
        req.goodsId = vipCardId
        req.storeId = storeId
        HttpUtils.buyVipCard(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(orderInfo: String?, msg: String) {
                hideLoadingDialog()
                orderInfo?.run {
                    PayUtils.wxPay(this@PayMethodActivity, this)
                }
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show("购买失败，请重试")
            }
        })
    }

    /**
     * 重新发起支付(微信支付)
     **/
    private fun wxPayOne() {
        // Pays an existing trade again by WeChat. An empty outTradeNo makes the button do nothing.
        if (outTradeNo.isNotEmpty()) {
            val req = ContinuePayReq()
            req.outTradeNo = outTradeNo
            req.deviceType = 0
            req.payWay = 1
            HttpUtils.signAndPointPay(req, object : OnResponseListener<String> {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onSuccess(orderInfo: String?, msg: String) {
                    hideLoadingDialog()
                    orderInfo?.run {
                        PayUtils.wxPay(this@PayMethodActivity, this)
                    }
                }

                override fun onError(error: String) {
                    hideLoadingDialog()
                    ToastUtils.show("支付失败，请重试")
                }
            })
        }
    }

    /**
     * 创建订单拿订单号+支付(微信支付)
     **/
    private fun wxPayTwo() {
        // The same two-step create-then-pay chain as pointPayTwo, with payWay 1 and no password.
        // orderNo is saved before step 2, so payFailed after a step 2 error can open the new
        // order's detail.
        createOrderReq?.let {
            HttpUtils.createOrderStep1(it, object : OnResponseListener<CreateOrder> {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onSuccess(data: CreateOrder?, msg: String) {
                    data?.run {
                        val req = PaySignReq()
                        req.orderNo = orderNo
                        req.contactName = it.contactName
                        req.contactTel = it.contactTel
                        req.payWay = 1
                        req.payAmount = orderAmount
                        req.deviceType = 0
                        req.userCouponIds = it.userCouponIds
                        this@PayMethodActivity.orderNo = orderNo
                        HttpUtils.createOrderStep2(
                            req, object : OnResponseListener<String> {
                                override fun onSuccess(orderInfo: String?, msg: String) {
                                    hideLoadingDialog()
                                    orderInfo?.run {
                                        PayUtils.wxPay(this@PayMethodActivity, this)
                                    }
                                }

                                override fun onError(error: String) {
                                    hideLoadingDialog()
                                    ToastUtils.show(error)
                                    payFailed()
                                }
                            }
                        )
                    }
                }

                // Step 1 failed, so no order exists; this shows the error and does not call
                // payFailed.
                override fun onError(error: String) {
                    hideLoadingDialog()
                    ToastUtils.show(error)
                }
            })
        }
    }

    /**
     * AA支付(微信支付)
     **/
    private fun wxPayThree() {
        // Signs a WeChat payment for an order number that already exists, used for AA payments. On
        // error it only shows a message.
        val req = PaySignReq()
        req.orderNo = orderNo
        req.payWay = 1
        req.payAmount = orderAmount.toString()
        req.deviceType = 0
        HttpUtils.createOrderStep2(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(orderInfo: String?, msg: String) {
                hideLoadingDialog()
                orderInfo?.run {
                    PayUtils.wxPay(this@PayMethodActivity, this)
                }
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show("支付失败，请重试")
            }
        })
    }

    /**
     * 追加点购买
     */
    private fun wxPayFour() {
        // Pays appended goods by WeChat through appendGoodsPay. The success result comes later
        // through a PayEvent.
        val req = AppendPayReq()
        req.deviceType = 0
        req.orderNo = orderNo
        req.payWay = 1
        req.payAmount = orderAmount

        HttpUtils.appendGoodsPay(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(orderInfo: String?, msg: String) {
                hideLoadingDialog()
                orderInfo?.run {
                    PayUtils.wxPay(this@PayMethodActivity, this)
                }
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show("支付失败，请重试")
            }
        })
    }

    /**
     * 取号支付
     */
    private fun wxPayFive() {
        // Pays a take-seat order by WeChat. takeSeatId comes from the takeSeatId extra and is sent
        // as the request id.
        val req = TakeSeatReq()
        req.orderNo = orderNo
        req.payWay = 1
        req.id = takeSeatId

        HttpUtils.takeSeatOrder(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(orderInfo: String?, msg: String) {
                hideLoadingDialog()
                orderInfo?.run {
                    PayUtils.wxPay(this@PayMethodActivity, this)
                }
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show("支付失败，请重试")
            }
        })
    }

    /**
     * 会员卡支付(支付宝)
     **/
    @SuppressLint("CheckResult")
    private fun aliPayVip() {
        // Buys a VIP card by Alipay (payWay 0). This path shows no loading dialog. The
        // subscription's result is not kept, which is why CheckResult is suppressed.
        val req = VipBuyReq()
        req.payWay = 0
        req.orderSource = 0
        req.storeId = storeId
        req.goodsId = vipCardId
        HttpUtils.buyVipCard(req, object : OnResponseListener<String> {
            override fun onSuccess(orderInfo: String?, msg: String) {
                orderInfo?.let {
                    PayUtils.aliPay(this@PayMethodActivity, it)
                        .subscribe { result ->
                            if (TextUtils.equals(result.resultStatus, "9000")) {
                                ToastUtils.show("支付成功")
                                paySuccess()
                            } else {
                                payFailed()
                                ToastUtils.show(result.memo)
                            }
                        }
                }
            }

            override fun onError(error: String) {
                ToastUtils.show("购买失败，请重试")
            }
        })
    }

    /**
     * 重新发起支付(支付宝支付)
     **/
    @SuppressLint("CheckResult")
    private fun aliPayOne() {
        // Same outTradeNo guard as wxPayOne. payFailed has no branch for ORDER_LIST or
        // ORDER_DETAIL, so after a failed Alipay result only the memo toast appears.
        if (outTradeNo.isNotEmpty()) {
            val req = ContinuePayReq()
            req.payWay = 0
            req.outTradeNo = outTradeNo
            req.deviceType = 0
            HttpUtils.signAndPointPay(req, object : OnResponseListener<String> {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onSuccess(orderInfo: String?, msg: String) {
                    hideLoadingDialog()
                    orderInfo?.apply {
                        PayUtils.aliPay(this@PayMethodActivity, this)
                            .subscribe { result ->
                                if (TextUtils.equals(result.resultStatus, "9000")) {
                                    ToastUtils.show("支付成功")
                                    paySuccess()
                                } else {
                                    ToastUtils.show(result.memo)
                                    payFailed()
                                }
                            }
                    }
                }

                override fun onError(error: String) {
                    hideLoadingDialog()
                    ToastUtils.show("支付失败，请重试")
                }
            })
        }
    }

    /**
     * 创建订单拿订单号+支付(支付宝支付)
     **/
    @SuppressLint("CheckResult")
    private fun aliPayTwo() {
        // The same two-step chain as wxPayTwo, but the Alipay result is handled in place: status
        // "9000" calls paySuccess and anything else calls payFailed.
        createOrderReq?.let {
            HttpUtils.createOrderStep1(it, object : OnResponseListener<CreateOrder> {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onSuccess(data: CreateOrder?, msg: String) {
                    data?.run {
                        val req = PaySignReq()
                        req.orderNo = orderNo
                        req.contactName = it.contactName
                        req.contactTel = it.contactTel
                        req.payWay = 0
                        req.payAmount = orderAmount
                        req.deviceType = 0
                        req.userCouponIds = it.userCouponIds
                        this@PayMethodActivity.orderNo = orderNo
                        HttpUtils.createOrderStep2(
                            req, object : OnResponseListener<String> {
                                override fun onSuccess(orderInfo: String?, msg: String) {
                                    hideLoadingDialog()
                                    orderInfo?.run {
                                        PayUtils.aliPay(this@PayMethodActivity, this)
                                            .subscribe { result ->
                                                if (TextUtils.equals(result.resultStatus, "9000")) {
                                                    ToastUtils.show("支付成功")
                                                    paySuccess()
                                                } else {
                                                    ToastUtils.show(result.memo)
                                                    payFailed()
                                                }
                                            }
                                    }
                                }

                                // Step 2 failed after the order was created. payFailed then uses
                                // the saved orderNo to open that order's detail.
                                override fun onError(error: String) {
                                    hideLoadingDialog()
                                    ToastUtils.show("支付失败，请重试")
                                    payFailed()
                                }
                            }
                        )
                    }
                }

                override fun onError(error: String) {
                    hideLoadingDialog()
                    ToastUtils.show(error)
                }
            })
        }
    }

    /**
     * AA支付(支付宝支付)
     **/
    @SuppressLint("CheckResult")
    private fun aliPayThree() {
        // AA payment by Alipay on the existing orderNo. A failed result calls payFailed, which for
        // TYPE_AA_PAY closes PayAaCollageActivity and this screen.
        val req = PaySignReq()
        req.orderNo = orderNo
        req.payWay = 0
        req.payAmount = orderAmount.toString()
        req.deviceType = 0
        HttpUtils.createOrderStep2(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(orderInfo: String?, msg: String) {
                hideLoadingDialog()
                orderInfo?.run {
                    PayUtils.aliPay(this@PayMethodActivity, this)
                        .subscribe { result ->
                            if (TextUtils.equals(result.resultStatus, "9000")) {
                                ToastUtils.show("支付成功")
                                paySuccess()
                            } else {
                                ToastUtils.show(result.memo)
                                payFailed()
                            }
                        }
                }
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show("支付失败，请重试")
            }
        })
    }

    /**
     * 追加点购买
     */
    @SuppressLint("CheckResult")
    private fun aliPayFour() {
        // Pays appended goods by Alipay. The paySuccess branch for append pay posts REFRESH_ORDER
        // after 1000 ms.
        val req = AppendPayReq()
        req.deviceType = 0
        req.orderNo = orderNo
        req.payWay = 0
        req.payAmount = orderAmount
        HttpUtils.appendGoodsPay(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(orderInfo: String?, msg: String) {
                hideLoadingDialog()
                orderInfo?.run {
                    PayUtils.aliPay(this@PayMethodActivity, this)
                        .subscribe { result ->
                            if (TextUtils.equals(result.resultStatus, "9000")) {
                                ToastUtils.show("支付成功")
                                paySuccess()
                            } else {
                                ToastUtils.show(result.memo)
                                payFailed()
                            }
                        }
                }
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show("支付失败，请重试")
            }
        })
    }

    /**
     * 取号支付
     */
    @SuppressLint("CheckResult")
    private fun aliPayFive() {
        // Pays a take-seat order by Alipay, using takeSeatId as the request id.
        val req = TakeSeatReq()
        req.orderNo = orderNo
        req.payWay = 0
        req.id = takeSeatId
        HttpUtils.takeSeatOrder(req, object : OnResponseListener<String> {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(orderInfo: String?, msg: String) {
                hideLoadingDialog()
                orderInfo?.run {
                    PayUtils.aliPay(this@PayMethodActivity, this)
                        .subscribe { result ->
                            if (TextUtils.equals(result.resultStatus, "9000")) {
                                ToastUtils.show("支付成功")
                                paySuccess()
                            } else {
                                ToastUtils.show(result.memo)
                                payFailed()
                            }
                        }
                }
            }

            override fun onError(error: String) {
                hideLoadingDialog()
                ToastUtils.show("支付失败，请重试")
            }
        })
    }

    /**
     * 支付成功
     **/
    internal fun paySuccess() {
        // Called from Alipay results, from a WeChat PayEvent with code 1, and from the points
        // result popup. Each source closes a different set of earlier screens through AppManager.
        when (payFrom) {
            TYPE_CREATE_ORDER -> {
                // Opens the detail only when an order number exists. It is filled by step 1 of the
                // create-order chains.
                if (orderNo.isNotEmpty()) {
                    val bundle = Bundle().apply {
                        putString("orderNo", orderNo)
                    }
                    OrderDetailActivity.launch(this, bundle)
                }
                AppManager.getInstance().finishActivity(OrderActivity::class.java)
                AppManager.getInstance().finishActivity(StoreGoodsActivity::class.java)
                if (storeType == 3) {
                    AppManager.getInstance()
                        .finishActivity(KTVReservationTableActivity::class.java)
                    AppManager.getInstance().finishActivity(KtvRoomDetailActivity::class.java)
                } else {
                    AppManager.getInstance()
                        .finishActivity(ReservationTableActivity::class.java)
                }
                finish()
            }
            TYPE_ORDER_LIST, TYPE_ORDER_DETAIL -> {
                // Waits 1000 ms before posting REFRESH_ORDER and closing.
                Handler().postDelayed({
                    EventBus.getDefault().post(
                        BaseEvent(BaseEvent.REFRESH_ORDER))
                    finish()
                }, 1000)
            }
            TYPE_VIP_BUY -> {
                EventBus.getDefault().post(
                    BaseEvent(BaseEvent.REFRESH_VIP_CAPITAL)
                )
                AppManager.getInstance().finishActivity(MemberCardDetailActivity::class.java)
                finish()

            }
            TYPE_SEAT_PAY -> {
                // Goes to the row-number detail for this store and closes the goods and add-row
                // screens behind it.
                RowNumberDetailActivity.launch(
                    this,
                    storeId,
                    storeType,
                    storeName,
                    "",
                    2
                )
                AppManager.getInstance().finishActivity(StoreGoodsActivity::class.java)
                AppManager.getInstance().finishActivity(AddRowNumberActivity::class.java)
                finish()
            }
            TYPE_AA_PAY -> {
                EventBus.getDefault().post(
                    BaseEvent(BaseEvent.REFRESH_CONVERSATION))
                AppManager.getInstance().finishActivity(PayAaCollageActivity::class.java)
                finish()
            }
            TYPE_APPEND_PAY -> {
                Handler().postDelayed({
                    EventBus.getDefault().post(
                        BaseEvent(BaseEvent.REFRESH_ORDER))
                    AppManager.getInstance().finishActivity(StoreGoodsActivity::class.java)
                    finish()
                }, 1000)

            }
            TYPE_ORDER_TAKE_SEAT -> {
                //选座，取号完成
                AppManager.getInstance().finishActivity(OrderTakeSeatActivity::class.java)
                // Posts REFRESH_ORDER right away, without the delay used for order-list payments.
                EventBus.getDefault().post(
                    BaseEvent(BaseEvent.REFRESH_ORDER))
                finish()

            }
        }
    }

    /**
     * 支付失败
     **/
    internal fun payFailed() {
        // Handles only CREATE_ORDER, SEAT_PAY and AA_PAY. For other sources a failure leaves the
        // chooser open so another method can be tried.
        when (payFrom) {
            TYPE_CREATE_ORDER -> {
                // When step 1 never returned, orderNo may be empty, and then no detail screen
                // opens; the booking screens are still closed.
                if (orderNo.isNotEmpty()) {
                    val bundle = Bundle().apply {
                        putString("orderNo", orderNo)
                    }
                    OrderDetailActivity.launch(this, bundle)
                }
                AppManager.getInstance().finishActivity(OrderActivity::class.java)
                if (storeType == 3) {
                    AppManager.getInstance()
                        .finishActivity(KTVReservationTableActivity::class.java)
                    AppManager.getInstance().finishActivity(KtvRoomDetailActivity::class.java)
                } else {
                    AppManager.getInstance()
                        .finishActivity(ReservationTableActivity::class.java)
                }
                AppManager.getInstance().finishActivity(StoreGoodsActivity::class.java)
                finish()
            }
            TYPE_SEAT_PAY -> {
                // Launches the order detail whether or not orderNo is set.
                val bundle = Bundle().apply {
                    putString("orderNo", orderNo)
                }
                OrderDetailActivity.launch(this, bundle)
                AppManager.getInstance().finishActivity(StoreGoodsActivity::class.java)
                AppManager.getInstance().finishActivity(AddRowNumberActivity::class.java)
                finish()
            }
            TYPE_AA_PAY -> {
                AppManager.getInstance().finishActivity(PayAaCollageActivity::class.java)
                finish()
            }
        }
    }

    override fun onCancel(type: String, msg: String) {
    }

    /**
     * Only "capitalPay-confirm" with a non-null password is handled. The order of checks picks the
     * flow. Example: a first create-order attempt has both numbers empty and goes to pointPayTwo;
     * once step 1 has set orderNo, a new confirm goes to pointPayThree and pays the same order.
     */
    override fun onConfirm(type: String, data: String?) {
        when (type) {
            //输入资金密码完成
            "capitalPay-confirm" -> {
                data?.let {
                    when {
                        outTradeNo.isNotEmpty() -> {
                            pointPayOne(data)
                        }
                        // Checked before orderNo, because append payments carry an existing
                        // orderNo but must go through appendGoodsPay.
                        payFrom == TYPE_APPEND_PAY -> {
                            pointPayFour(data)
                        }
                        orderNo.isNotEmpty() -> {
                            pointPayThree(data)
                        }
                        else -> {
                            pointPayTwo(data)
                        }
                    }

                }
            }
        }
    }

    /**
     * 设置资金密码
     **/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 294 is the request code passed in pointPay. The flag comes from whether this
            // activity's own intent has the isSetCapital extra. onResume runs after this and calls
            // getVipPointInfo, which overwrites the flag with the server value when it succeeds.
            if (requestCode == 294) {
                isSetCapital = intent.hasExtra("isSetCapital")
            }
        }
    }


    /**
     * Receives the WeChat payment outcome. Code 1 calls paySuccess, -1 and 0 call payFailed, and
     * any other code is ignored.
     */
    @Subscribe
    fun onPayMessageEvent(event: PayEvent) {
        when (event.code) {
            1 -> {
                paySuccess()
            }
            -1, 0 -> {
                payFailed()
            }
        }
    }
}
