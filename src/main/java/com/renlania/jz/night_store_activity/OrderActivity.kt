/*
 * Shows the checkout screen for a seat or room booking at a store and passes the order on to the
 * payment screen. init reads the booking parameters from the launching intent and fetches a
 * SettlementOrderInfo from the server. setOrderInfo then fills the screen from it and sets
 * orderPrice, minPayPrice and the starting orderAmount. Discounts are picked in
 * ChoseDiscountActivity under request code 257, and onActivityResult adds the returned discounts
 * up and lowers orderAmount. createOrder checks orderAmount against the minimum spend and the
 * optional phone number, then launches PayMethodActivity with the booking extras and the chosen
 * discount ids, while launchTable in the companion object builds the extras that init reads.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.hedgehog.ratingbar.RatingBar
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseOrderPayActivity
import com.renlania.jz.bean.CreateOrder
import com.renlania.jz.bean.SettlementOrderInfo
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.NewSettlementOrderInfoSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.im.IMManager
import com.renlania.jz.night_store_activity.adapter.CartGoodsAdapter
import com.renlania.jz.night_store_activity.adapter.StreetFoodAdapter
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.resp.DiscountItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showPhoneBottom
import com.renlania.jz.v1.ui.PayMethodActivity
import com.renlania.jz.v1.ui.order.ChoseDiscountActivity
import com.renlania.jz.v1.utils.GeoUtils
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.widget.TabContainer
import com.king.view.counterview.CounterView
import com.shehuan.niv.NiceImageView

import io.rong.imlib.model.Conversation

import java.util.regex.Pattern

class OrderActivity : BaseOrderPayActivity() {
    override fun getLayout(): Int = R.layout.activity_order

    /**
     * Created in setOrderInfo only when the cart list is non-empty, so it stays null for bookings
     * without goods.
     */
    private var cartGoodsAdapter: CartGoodsAdapter? = null

    /**
     * Read from the intent with default 1; value 3 switches the seat row to the room name and
     * shows the retention time without its prefix.
     */
    private var storeType = 0
    var storeId = ""
    private var seatRoomId = ""
    private var ktvRoomName = ""
    private var storeName = ""
    private var storeScene = 0
    /**
     * Amount after discounts, never below zero; it starts equal to orderPrice and is the value
     * createOrder checks and sends to payment.
     */
    private var orderAmount = 0.0
    /**
     * Cart subtotal from the server before any discount, 0.0 when the subtotal string is empty.
     * Discounts are always subtracted from this value, not from orderAmount, so choosing discounts
     * again does not stack them.
     */
    var orderPrice = 0.0
    /**
     * 0 makes setMapView show the continue-buy link; the value is also sent with the settlement
     * request and to payment.
     */
    private var isSelection = 0

    //订单最低消费：
    var minPayPrice = 0.0
    private var presetDate = ""
    /**
     * Cart ids from the intent, passed to payment as cartIds; empty when launchTable received
     * none.
     */
    private var ids = ""
    private var period = ""
    private var createOrder: CreateOrder? = null

    //所选折扣：
    var discountSelect: ArrayList<DiscountItem>? = null

    //折扣id:
    private var discountIds = ""

    /**
     * Null until the settlement request succeeds; the address, phone and chat handlers do nothing
     * while it is null.
     */
    var settlementOrderInfo: SettlementOrderInfo? = null

    //优惠券抵扣：
    private var discountState = 0.0

    //满减抵扣：
    private var discountStore = 0.0

    //优惠券折扣描述：
    private var discountStateDesc = ""

    //满减折扣描述：
    private var discountStoreDesc = ""

    /**
     * Created on first access, so initAdapter and setOrderInfo always work on the same instance
     * whichever touches it first.
     */
    private val streetFoodAdapter: StreetFoodAdapter by lazy {
        StreetFoodAdapter()
    }

    /**
     * Extras missing from the intent fall back to defaults: storeType 1, storeId "0", other
     * strings empty and other ints 0. These values feed both the settlement request and the
     * payment bundle, so they must be read before getCreateOrderInfo runs.
     */
    override fun init() {
        storeType = intent.getIntExtra("storeType", 1)
        storeId = intent.getStringExtra("storeId") ?: "0"
        ktvRoomName = intent.getStringExtra("roomName") ?: ""
        seatRoomId = intent.getStringExtra("seatRoomId") ?: ""
        storeScene = intent.getIntExtra("storeScene", 0)
        ids = intent.getStringExtra("ids") ?: ""
        period = intent.getStringExtra("period") ?: ""
        presetDate = intent.getStringExtra("presetDate") ?: ""
        isSelection = intent.getIntExtra("isSelection", 0)
        val titleBarBlack = findViewById<RelativeLayout>(R.id.titleBarBlack)
        val tvTitle = titleBarBlack.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "订单信息"
        getCreateOrderInfo()
        this.setListener()
        this.initAdapter()
    }

    /**
     * Sets up the snack list with a vertical layout and 15dp spacing converted to pixels;
     * setOrderInfo fills the adapter later.
     */
    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rlv_snack).layoutManager = LinearLayoutManager(this)
        val space = DisplayUtils.dp2px(this, 15f)
        findViewById<RecyclerView>(R.id.rlv_snack).addItemDecoration(
            SpaceItemDecoration(
                1, space, space, space, space
            )
        )
        findViewById<RecyclerView>(R.id.rlv_snack).adapter = streetFoodAdapter
    }

    /**
     * Shows the continue-buy link only when isSelection is 0, starts the MapView with an empty
     * Bundle, hands the NestedScrollView to TabContainer and hides the map's zoom controls.
     */
    private fun setMapView() {
        val continueBuyView = findViewById<TextView>(R.id.tv_continue_buy)
        if (isSelection == 0) {
            continueBuyView.visibility = View.VISIBLE
        } else {
            continueBuyView.visibility = View.INVISIBLE
        }
        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(Bundle())
        val layoutMap = findViewById<TabContainer>(R.id.layout_map)
        layoutMap.setNestedScrollView(findViewById<NestedScrollView>(R.id.nsv))
        mapView.map.uiSettings.isZoomControlsEnabled = false
        mapView.map.uiSettings.setLogoPosition(-50)

    }

    /**
     * Every handler is set once here; those that need server data run inside
     * settlementOrderInfo?.run, so taps before the response arrives are ignored.
     */
    private fun setListener() {
        val titleBarBlack = findViewById<RelativeLayout>(R.id.titleBarBlack)
        titleBarBlack.findViewById<ImageView>(R.id.iv_back).onClick {
            back()
        }
        // Posts the cart-refresh bus event before leaving, so subscribers to
        // REFRESH_CART_CHANGE_NETWORD receive it.
        findViewById<TextView>(R.id.tv_continue_buy).onClick {
            //关闭上一个界面
            MBusHelper.post(MBusHelper.REFRESH_CART_CHANGE_NETWORD)
            back()
        }

        //提交订单
        findViewById<TextView>(R.id.tv_commit_order).onClick {
            createOrder()
        }

        //选择折扣
        findViewById<RelativeLayout>(R.id.layout_discount_chose).onClick {
            // Compares the undiscounted orderPrice with the minimum spend; for example, orderPrice
            // 80 against minPayPrice 100 shows the toast and no chooser opens. Request code 257
            // must match the one checked in onActivityResult, and the current selection is passed
            // along with the price data.
            if (orderPrice < minPayPrice) {
                ToastUtils.show("对不起，您选购的商品总额不满足最低消费，不能使用优惠券")
            } else {
                ActivityUtil.next(
                    this@OrderActivity,
                    ChoseDiscountActivity::class.java,
                    bundleOf(
                        "orderPrice" to orderPrice,
                        "storeId" to storeId,
                        "minPayPrice" to minPayPrice,
                        "select_discount" to discountSelect
                    ),
                    257
                )
            }
        }

        // Opens navigation to the store through GeoUtils.jumpGaoDe, using lat and lon from the
        // settlement info.
        findViewById<TextView>(R.id.tv_store_address).onClick {
            settlementOrderInfo?.run {
                GeoUtils.jumpGaoDe(
                    this@OrderActivity,
                    doubleArrayOf(lat, lon),
                    storeName
                )
            }
        }
        // Shows a bottom sheet built from the customer service phone list in the settlement info.
        findViewById<ImageView>(R.id.iv_phone).onClick {
            settlementOrderInfo?.run {
                showPhoneBottom(
                    this@OrderActivity,
                    storeId,
                    customerServicePhoneList
                )
            }
        }
        // Starts a private chat through IMManager; if getInstance returns null, the safe call
        // skips it and nothing happens.
        findViewById<ImageView>(R.id.iv_customer).onClick {
            settlementOrderInfo?.run {
                IMManager.getInstance()
                    ?.startConversation(
                        this@OrderActivity,
                        Conversation.ConversationType.PRIVATE,
                        storeId,
                        storeName,
                        storeLogo
                    )
            }
        }
        // Each animation step re-renders the counter text as a two-decimal currency amount with
        // the ￥ sign scaled to 0.6 of the text size, so the bottom total keeps that format while
        // it counts.
        findViewById<CounterView>(R.id.tv_total_price_bottom)
            .setOnUpdateListener { value ->
                findViewById<CounterView>(R.id.tv_total_price_bottom).text =
                    TextMatchUtil.matcherTextSize(
                        "￥" + NumberUtil.decimalFormatFloat(value),
                        "￥",
                        0.6f,
                        0
                    )
                true
            }
    }

    /**
     * Sends all booking parameters read in init. Only a SettlementOrderInfo result is used; any
     * other success content is ignored, and no failure handler is overridden here.
     */
    private fun getCreateOrderInfo() {
        NewSettlementOrderInfoSender(
            ids, seatRoomId, storeId, period, presetDate, isSelection, storeScene
        ).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (content is SettlementOrderInfo) {
                    settlementOrderInfo = content
                    setOrderInfo()
                }
            }
        })
    }

    /**
     * Runs with the settlement info as receiver, so unqualified names such as subtotal,
     * shopCartList or storeLogo read its fields. The explicit this@OrderActivity on storeName is
     * what writes the activity's own field.
     */
    private fun setOrderInfo() {
        settlementOrderInfo?.run {
            // An empty subtotal counts as 0.0, and orderAmount starts at the same value until
            // discounts are chosen.
            orderPrice = if (subtotal.isEmpty()) {
                0.0
            } else {
                subtotal.toDouble()
            }
            minPayPrice = minConsumption
            orderAmount = orderPrice
            this@OrderActivity.storeName = storeName
            //房间
            findViewById<TextView>(R.id.tv_room_name).text =
                if (storeType == 3) "包间名称" else "座位号"
            // storeType 3 shows the room name passed in the intent; other types show seatRoomId
            // itself.
            findViewById<TextView>(R.id.tv_seat).text = if (storeType == 3) {
                ktvRoomName
            } else {
                seatRoomId
            }
            //可容纳人数
            findViewById<TextView>(R.id.tv_capacity).text = "${numberOfPeople}人"
            //保留时间
            findViewById<TextView>(R.id.tv_retention_time).text = if (storeType == 3) {
                seatLatestReservationTime
            } else {
                "最晚至 $seatLatestReservationTime"
            }
            //最低消费
            findViewById<TextView>(R.id.tv_min_price).text = "￥${NumberUtil.decimalFormatTwo(minConsumption)}"
            //总价
            findViewById<TextView>(R.id.tv_total_price).text =
                TextMatchUtil.matcherTextSize(
                    "￥" + NumberUtil.decimalFormatTwo(orderAmount),
                    "￥",
                    0.6f
                )

            // Animates the bottom total up to orderAmount over 500 with two decimals, and the
            // update listener from setListener formats each step.
            findViewById<CounterView>(R.id.tv_total_price_bottom).apply {
                showAnimation(
                    orderAmount.toFloat(),
                    500,
                    CounterView.getDecimalFormat(2)
                )
            }
            //餐厅logo
            MyGlide.showImage(
                this@OrderActivity,
                findViewById<NiceImageView>(R.id.iv_store),
                storeLogo
            )
            //餐厅名称
            findViewById<TextView>(R.id.tv_store_name).text = storeName
            //餐厅分数
            findViewById<TextView>(R.id.tv_score).text = storeScore.toString()
            //RatingBar
            findViewById<RatingBar>(R.id.ratingbar).setStar(storeScore)
            //好评率
            findViewById<TextView>(R.id.tv_high_praise_rate).text =
                "好评率$storeGoodRate%"
            //营业时间
            findViewById<TextView>(R.id.tv_business_hours).text = "营业时间:$startTime-$endTime"
            //满减
            findViewById<TextView>(R.id.tv_special_offers).text = "￥${specialOffers}"
            //地址
            findViewById<TextView>(R.id.tv_store_address).text = trustAddress
            //距离
            findViewById<TextView>(R.id.tv_distance).text = "距离$distance"

            // With goods in the cart, the goods section and the discount chooser are shown.
            // Without goods, the chooser and both discount rows are hidden, so no discount can be
            // picked and orderAmount stays equal to orderPrice.
            if (shopCartList.isNotEmpty()) {
                //商品
                findViewById<LinearLayout>(R.id.layout_order_goods).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layout_discount_chose).visibility = View.VISIBLE
                findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                val activity = this@OrderActivity
                //商品
                cartGoodsAdapter = CartGoodsAdapter(activity, shopCartList.toMutableList())
                cartGoodsAdapter?.setMyOrder(true)
                // 创建布局管理
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                findViewById<RecyclerView>(R.id.rv_goods).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.rv_goods).addItemDecoration(
                    RecycleViewDivider(
                        activity,
                        0,
                        1,
                        Color.parseColor("#2C304B")
                    )
                )
                findViewById<RecyclerView>(R.id.rv_goods).adapter = cartGoodsAdapter
                //商品原价总数:
                findViewById<TextView>(R.id.tv_total_origin_price).text =
                    "原价￥${NumberUtil.decimalFormatUpTwo(cartGoodsAdapter!!.calculateGoodTotalPrice())}"
                // setPaintFlags replaces the existing paint flags with the strike-through flag
                // alone, so the original price is drawn crossed out.
                findViewById<TextView>(R.id.tv_total_origin_price).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            } else {
                findViewById<View>(R.id.view_line).visibility = View.GONE
                //不显示商品预计可抵扣布局
                findViewById<LinearLayout>(R.id.layout_order_goods).visibility = View.GONE
                //不显示选择折扣布局
                findViewById<RelativeLayout>(R.id.layout_discount_chose).visibility = View.GONE
                //不显示折扣
                findViewById<RelativeLayout>(R.id.layout_discount_store).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_discount_state).visibility = View.GONE
                //商品原价总数:
                findViewById<TextView>(R.id.tv_total_origin_price).text = "￥0.00"
            }

            // snacksList may be null, unlike shopCartList, which is only checked for emptiness;
            // either null or empty hides the snack section.
            if (snacksList.isNullOrEmpty()) {
                findViewById<View>(R.id.view_line1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_snack).visibility = View.GONE
            } else {
                findViewById<View>(R.id.view_line1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_snack).visibility = View.VISIBLE
                streetFoodAdapter.setData(snacksList)
            }
        }


    }

    /**
     * Adds a titled marker at the given point and moves the camera there at zoom level 16.
     */
    private fun showMap(lat: Double, lng: Double, text: String) {
        val latLng = LatLng(lat, lng)
        findViewById<MapView>(R.id.mapView).map.addMarker(
            MarkerOptions()
                .position(latLng)
                .title(text)
        )
        findViewById<MapView>(R.id.mapView).map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng, 16f
            )
        )
    }

    /**
     * Checks the discounted orderAmount, not orderPrice, against minPayPrice. For example,
     * orderPrice 120 with a 30 discount gives orderAmount 90, which is stopped by a minimum of 100
     * even though the discount chooser opened.
     */
    fun createOrder() {
        if (orderAmount < minPayPrice) {
            ToastUtils.show("对不起，您选购的商品总额不满足最低消费，不能发起支付")
        } else {
            val subscriber = findViewById<AppCompatEditText>(R.id.et_subscriber).text.toString()
            val bookPhone = findViewById<EditText>(R.id.et_book_phone).text.toString()
            val bookRemark = findViewById<EditText>(R.id.et_remarks).text.toString()
            // An empty phone field passes; a non-empty one must satisfy isValid.
            if (bookPhone.isNotEmpty() && !isValid(bookPhone)) {
                ToastUtils.show("手机格式不合法")
            } else {
                // Booking name and remark are sent as typed, possibly empty. userCouponIds is the
                // comma-separated list built in onActivityResult and is empty when no discount was
                // chosen.
                PayMethodActivity.launch(
                    this, bundleOf(
                        "payFrom" to 1,
                        "storeType" to storeType,
                        "storeName" to storeName,
                        "storeId" to storeId,
                        "storeScene" to storeScene,
                        "period" to period,
                        "isSelection" to isSelection,
                        "presetDate" to presetDate,
                        "orderAmount" to orderAmount,
                        "seatRoomId" to seatRoomId,
                        "cartIds" to ids,
                        "bookName" to subscriber,
                        "bookPhone" to bookPhone,
                        "bookRemark" to bookRemark,
                        "userCouponIds" to discountIds
                    )
                )

            }
        }
    }

    /**
     * Accepts only 11-character strings made of 1, then a digit from 3 to 9, then nine digits;
     * 13900000000 passes and 12900000000 fails. Any other length returns false before the pattern
     * is compiled.
     */
    private fun isValid(phone: String): Boolean {
        val REGEX_MOBILE = "^(1[3-9]\\d{9}$)"
        //判断字符是否匹配手机正则(输入的数字符合手机号段规则且长度为11)
        if (phone.length == 11) {
            val p = Pattern.compile(
                REGEX_MOBILE
            )
            val m = p.matcher(phone)
            return m.matches()
        }
        return false
    }

    /**
     * Acts only on RESULT_OK for request 257 with non-null data; anything else leaves the current
     * discounts and totals unchanged. All totals, ids and descriptions are reset first, so each
     * result replaces the previous selection instead of adding to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 257) {
            if (data != null) {
                //优惠券
                discountState = 0.0
                //满减
                discountStore = 0.0
                discountIds = ""
                discountStateDesc = ""
                discountStoreDesc = ""
                //所有被选中的折扣
                discountSelect =
                    data.getParcelableArrayListExtra<DiscountItem>("selectDiscount")
                // This local list shadows the ids field and only collects the selected discount
                // ids.
                val ids = ArrayList<String>()
                discountSelect?.forEach { discount ->
                    ids.add(discount.id)
                    // Categories 1 and 2 add discountMoney to a total: source 0 goes to the
                    // full-reduction total and any other source to the coupon total. Category 3
                    // only stores its details text, and a later item overwrites an earlier one.
                    // Other categories are ignored.
                    when (discount.category) {
                        1, 2 -> {
                            if (discount.source == 0) {
                                //满减
                                discountStore += discount.discountMoney.toDouble()
                            } else {
                                //优惠券
                                discountState += discount.discountMoney.toDouble()
                            }
                        }
                        3 -> {
                            if (discount.source == 0) {
                                //满减
                                discountStoreDesc = discount.details
                            } else {
                                //优惠券
                                discountStateDesc = discount.details
                            }
                        }
                        else -> {

                        }
                    }
                }
                // ArrayList.toString gives "[12, 15]", and cutting off the first and last
                // characters leaves "12, 15", the form later sent as userCouponIds.
                if (ids.isNotEmpty()) {
                    discountIds = ids.toString()
                        .substring(1, ids.toString().length - 1)
                }
                // A money total wins over a description when both exist, and the row is hidden
                // when there is neither.
                if (discountState > 0 || discountStateDesc.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.layout_discount_state).visibility = View.VISIBLE
                    //显示抵用券抵扣
                    findViewById<TextView>(R.id.tv_discount_state).text = if (discountState > 0) {
                        "￥${NumberUtil.decimalFormatTwo(discountState)}"
                    } else {
                        discountStateDesc
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.layout_discount_state).visibility = View.GONE
                }

                // Same rule as the coupon row, applied to the full-reduction total and its
                // description.
                if (discountStore > 0 || discountStoreDesc.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.layout_discount_store).visibility = View.VISIBLE
                    //显示满减抵扣
                    findViewById<TextView>(R.id.tv_discount_store).text = if (discountStore > 0) {
                        "￥${NumberUtil.decimalFormatTwo(discountStore)}"
                    } else {
                        discountStoreDesc
                    }

                } else {
                    findViewById<RelativeLayout>(R.id.layout_discount_store).visibility = View.GONE
                }
                //抵扣后的总价
                var temp = orderPrice - discountState - discountStore
                // Discounts come off the undiscounted orderPrice: 100 minus a 20 coupon minus a 30
                // reduction gives 50.0, rounded here to two decimals. A result below zero, such as
                // 100 minus 120, is set to 0.0.
                temp = NumberUtil.decimalFormatScale(temp, 2)
                if (temp < 0) {
                    temp = 0.0
                }
                orderAmount = temp
                // This text is set plainly, without the smaller ￥ sign used for the same view in
                // setOrderInfo.
                findViewById<TextView>(R.id.tv_total_price).text =
                    "￥${NumberUtil.decimalFormatTwo(orderAmount)}"
                // The counter animates from the undiscounted price down to the new amount.
                findViewById<CounterView>(R.id.tv_total_price_bottom).showAnimation(
                    orderPrice.toFloat(),
                    orderAmount.toFloat(),
                    500
                )
            }
        }
    }

    companion object {
        const val SELECT_GOODS = 0
        const val TO_STORE_SELECT = 1
        /**
         * ids and period are only put when non-empty; when they are missing, or when other string
         * arguments are null, init reads them back as empty strings through its elvis defaults.
         * storeScene defaults to 0 when callers omit it.
         */
        fun launchTable(
            context: Activity,
            storeType: Int,
            storeId: String?,
            roomName: String?,
            seatRoomId: String?,
            presetDate: String?,
            orderAmount: String?,
            ids: String?,
            period: String?,
            isSelection: Int,
            storeScene: Int = 0
        ) {
            val bundle = Bundle()
            bundle.putInt("storeType", storeType)
            bundle.putString("storeId", storeId)
            bundle.putInt("storeScene", storeScene)
            bundle.putString("roomName", roomName)
            bundle.putString("seatRoomId", seatRoomId)
            bundle.putString("presetDate", presetDate)
            bundle.putString("orderAmount", orderAmount)
            bundle.putInt("isSelection", isSelection)
            if (!TextUtils.isEmpty(ids)) {
                bundle.putString("ids", ids)
            }
            if (!TextUtils.isEmpty(period)) {
                bundle.putString("period", period)
            }
            ActivityUtil.next(context, OrderActivity::class.java, bundle)
        }
    }
}
