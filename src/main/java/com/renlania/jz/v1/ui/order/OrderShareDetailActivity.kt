/*
 * Shows a read-only order detail screen for a shared order. It takes the order number from the
 * launching intent, requests the detail over HTTP and fills in the store header, seat and price
 * rows, discount rows, a grouped goods list and a snack list. init wires three RecyclerViews to
 * lazily created adapters before the request is sent, so the callback only has to push lists into
 * them. setOrderDetail also copies store fields into activity properties; the address click
 * handler later reads the coordinates and name from these.
 */
package com.renlania.jz.v1.ui.order

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hedgehog.ratingbar.RatingBar
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.night_store_activity.adapter.StreetFoodAdapter
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.adapter.order.OrderDiscountAdapter
import com.renlania.jz.v1.adapter.order.OrderGoodAdapter
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.resp.OrderDetailBean
import com.renlania.jz.v1.entity.resp.OrderDiscountItem
import com.renlania.jz.v1.entity.resp.OrderGoodItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.GeoUtils
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.shehuan.niv.NiceImageView

/**
 * 分享的时候查看订单详情
 * */
class OrderShareDetailActivity : BaseActivity() {
    /**
     * Copied from the response in setOrderDetail and used there to choose the order-type label.
     */
    private var orderType = 0//订单类型 0预定桌  1AA拼单  2 预约抢座  3 会员卡套餐
    private var orderNo = ""//订单编号

    private var retentionTime = "" //就餐时间
    /**
     * These start at 0.0, so the address click does nothing until a response has filled in the
     * coordinates.
     */
    private var storeLat = 0.0
    private var storeLng = 0.0
    private var phoneList = emptyList<String>()//客服电话
    private var storeId = ""
    private var storeName = ""
    private var storeLogo = ""

    /**
     * Each adapter is created on first access in initAdapter and then reused by setOrderDetail for
     * every data update.
     */
    private val orderGoodAdapter: OrderGoodAdapter by lazy { OrderGoodAdapter() }
    private val discountAdapter: OrderDiscountAdapter by lazy { OrderDiscountAdapter() }
    private val streetFoodAdapter: StreetFoodAdapter by lazy { StreetFoodAdapter() }
    override fun init() {
        // If the extra is missing, orderNo stays empty, getOrderShareDetail returns without a
        // request, and the screen keeps its layout defaults.
        intent.getStringExtra("orderNo")?.let {
            orderNo = it
        }
        val toolbar: RelativeLayout = this.findViewById<View>(R.id.titleBarBlack) as RelativeLayout
        val title_text: TextView = toolbar.findViewById<View>(R.id.tv_title) as TextView
        title_text.setText("订单信息")
        // The adapters are attached before the request is issued, so setData in the callback goes
        // straight to views that are already bound.
        initAdapter()
        getOrderShareDetail()
        setOnClickListener()
    }

    override fun getLayout(): Int {
        return R.layout.activity_order_share_detail
    }

    private fun initAdapter() {
        //初始化优惠
        findViewById<RecyclerView>(R.id.rlv_discount).layoutManager = LinearLayoutManager(this)
        // The value is converted from dp to pixels so the gap between discount rows is the same
        // physical size on every screen density.
        val spacing = DisplayUtils.dp2px(this, 15f)
        findViewById<RecyclerView>(R.id.rlv_discount).addItemDecoration(SpaceItemDecoration(1, 0, 0, spacing, spacing))
        findViewById<RecyclerView>(R.id.rlv_discount).adapter = discountAdapter

        //初始化商品列表
        findViewById<RecyclerView>(R.id.rlv_goods).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rlv_goods).addItemDecoration(RecycleViewDivider(this, 0, 1, Color.parseColor("#23263C")))
        findViewById<RecyclerView>(R.id.rlv_goods).adapter = orderGoodAdapter

        //初始化零食列表
        findViewById<RecyclerView>(R.id.rlv_snack).layoutManager = LinearLayoutManager(this)
        val spacing2 = DisplayUtils.dp2px(this, 15f)
        findViewById<RecyclerView>(R.id.rlv_snack).addItemDecoration(SpaceItemDecoration(1, spacing2, spacing2, spacing2, spacing2))
        findViewById<RecyclerView>(R.id.rlv_snack).adapter = streetFoodAdapter
    }

    //获取分享的订单详情
    private fun getOrderShareDetail() {
        // This guard pairs with the intent read in init: with no order number there is nothing to
        // fetch.
        if (orderNo.isEmpty()) {
            return
        }
        HttpUtils.getOrderShareDetail(orderNo, object : OnResponseListener<OrderDetailBean> {
            override fun onSuccess(data: OrderDetailBean?, msg: String) {
                // data may be null; setOrderDetail uses ?.apply, so a null body leaves every view
                // unchanged.
                setOrderDetail(data)
            }

            override fun onError(error: String) {
                // On failure the server message is only shown as a toast; the views keep their
                // layout defaults.
                ToastUtils.show(error)
            }
        })
    }

    //设置订单详情
    private fun setOrderDetail(info: OrderDetailBean?) {
        // Inside apply a bare name refers to the bean. The activity properties with the same names
        // must therefore be written through this@OrderShareDetailActivity.
        info?.apply {
            this@OrderShareDetailActivity.storeId = this.storeId
            this@OrderShareDetailActivity.storeName = this.storeName
            this@OrderShareDetailActivity.storeLogo = this.storeLogo
            this@OrderShareDetailActivity.orderType = this.orderType
            this@OrderShareDetailActivity.retentionTime = this.retentionTime
            this@OrderShareDetailActivity.storeLat = this.lat
            this@OrderShareDetailActivity.storeLng = this.lon
            this@OrderShareDetailActivity.phoneList = this.customerServicePhoneList
            //商家信息
            findViewById<TextView>(R.id.tv_store_address).text = this.trustAddress
            findViewById<TextView>(R.id.tv_store_name).text = this.storeName
            MyGlide.showImage(this@OrderShareDetailActivity, findViewById<NiceImageView>(R.id.iv_store), this.storeLogo)
            findViewById<RatingBar>(R.id.store_ratingbar).setStar(this.storeScore.toFloat())
            findViewById<TextView>(R.id.tv_store_score).text = this.storeScore.toString()
            findViewById<TextView>(R.id.tv_store_recommend_rate).text = "好评率" + this.storeGoodRate + "%"
            findViewById<TextView>(R.id.tv_store_online_time).text = "营业时间 " + this.startTime + "~" + this.endTime


            // The seat block is hidden only for orderType 2 (抢座) and is shown for every other
            // type, including unknown ones.
            findViewById<LinearLayout>(R.id.layout_seat).visibility = if (this.orderType != 2) View.VISIBLE else View.GONE
            // When storeLocation is 3 the row is labelled as a private room, and the retention
            // time below is shown unprefixed instead of after "最晚至".
            findViewById<TextView>(R.id.tv_seat_title).text = if (this.storeLocation == 3) "包间名称" else "座位号"
            findViewById<TextView>(R.id.tv_order_seat_num).text = this.seatCode.toString()
            findViewById<TextView>(R.id.tv_order_persons).text = this.seatCapacity.toString() + "人"
            findViewById<TextView>(R.id.tv_order_latest_time).text = if (this.storeLocation == 3) this.retentionTime.toString() else "最晚至" + this.retentionTime
            findViewById<TextView>(R.id.tv_order_low_price).text = "￥" + NumberUtil.decimalFormatTwo(this.minAmount)
            //小计
            findViewById<TextView>(R.id.tv_total_price).text = TextMatchUtil.matcherTextSize("￥" + NumberUtil.decimalFormatTwo(this.subtotal), "￥", 0.6f)
            findViewById<TextView>(R.id.tv_create_time).text = this.createTime.toString()
            findViewById<TextView>(R.id.tv_order_num).text = this.orderNo.toString()
            //下单方式
            findViewById<TextView>(R.id.tv_order_type).text = when (this@OrderShareDetailActivity.orderType) {
                0 -> "预定桌"
                1 -> "AA拼单"
                2 -> "抢座"
                3 -> "会员卡"
                else -> ""
            }
            //优惠
            val discountList = arrayListOf<OrderDiscountItem>()
            // Rows are added in a fixed order, special, then platform, then store, and only when
            // present. If none apply, the adapter receives an empty list.
            if (this.discountFee > 0) {
                discountList.add(OrderDiscountItem("特价优惠", "￥" + NumberUtil.decimalFormatTwo(this.discountFee)))
            }
            if (this.appDetails.isNotEmpty()) {
                discountList.add(OrderDiscountItem("平台优惠", this.appDetails))
            }
            if (this.storeDetails.isNotEmpty()) {
                discountList.add(OrderDiscountItem("商家优惠", this.storeDetails))
            }
            discountAdapter.setData(discountList)

            //就餐时间
            findViewById<RelativeLayout>(R.id.layout_take_time).visibility = if (this.occupySeatTime > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<TextView>(R.id.tv_order_seat_time).text = this.occupySeatTime.toString() + "分钟"
            findViewById<LinearLayout>(R.id.layout_goods).visibility = if (!this.groupGoods.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<View>(R.id.view_goods).visibility = if (!this.groupGoods.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            //菜品列表
            val goodsList = arrayListOf<OrderGoodItem>()
            // Groups are flattened into one list, and the first item of each group carries the
            // group name only when there is more than one group. For example, groups of 3 and 2
            // items give 5 rows, and only rows 0 and 3 have names; a single group clears every
            // name. The bean's items are changed in place.
            for (group in this.groupGoods) {
                for ((i, item) in group.goodsList.withIndex()) {
                    if (i == 0) {
                        if (this.groupGoods.size > 1) {
                            item.groupName = group.groupName
                        } else {
                            item.groupName = ""
                        }
                    } else {
                        item.groupName = ""
                    }
                    goodsList.add(item)
                }
            }
            orderGoodAdapter.setData(goodsList)
            streetFoodAdapter.setData(this.snacksList)
            // The snack section and its view are shown only when snacksList has items, matching
            // the goods section logic above.
            findViewById<LinearLayout>(R.id.layout_sanck).visibility =
                if (!this.snacksList.isNullOrEmpty()) View.VISIBLE else View.GONE
            findViewById<View>(R.id.view_snack).visibility = if (!this.snacksList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /* 点击事件 */
    private fun setOnClickListener() {
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        //地址导航
        findViewById<TextView>(R.id.tv_store_address).onClick {
            // Navigation runs only when both coordinates are positive, which also covers the 0.0
            // values before loading. The pair is passed as latitude, then longitude.
            if (storeLat > 0 && storeLng > 0) {
                GeoUtils.jumpGaoDe(this@OrderShareDetailActivity, doubleArrayOf(storeLat, storeLng), storeName)
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, bundle: Bundle) {
            ActivityUtil.next(activity, OrderShareDetailActivity::class.java, bundle)
        }
    }

}
