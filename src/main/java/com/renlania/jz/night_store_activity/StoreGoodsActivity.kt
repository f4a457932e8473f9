/*
 * Shows one store's goods menu with a category list, a goods page per category, a cart panel and a
 * running total, then routes checkout according to the orderType extra. init reads the extras
 * written by the companion launch overloads and requests the store data. Each successful response
 * is kept in storeGoods, and showStoreGoodsDetail redraws the header, banner, category list, pages
 * and cart from it, finishing with calculatePrice. Cart changes made elsewhere arrive through
 * onRxCall, which either recomputes totals from the counts already in storeGoods or refetches the
 * whole store. The cart panel's visibility is shared by the cart button, back handling and the
 * close event, and settlement reads totalPrice, so totals must be recalculated before it runs.
 */
package com.renlania.jz.night_store_activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.RoomTimeInterval
import com.renlania.jz.bean.StoreGoods
import com.renlania.jz.bean.StoreSeat
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.CancelCollectionSender
import com.renlania.jz.httpUtils.httpSender.CollectionSender
import com.renlania.jz.httpUtils.httpSender.StoreGoodsListSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.im.IMManager
import com.renlania.jz.night_store_activity.adapter.BannerImageAdapter
import com.renlania.jz.night_store_activity.adapter.StoreGoodsClassAdapter
import com.renlania.jz.night_store_activity.fragment.FragmentGoods
import com.renlania.jz.night_store_activity.fragment.FragmentGoodsCartDia
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.CalcUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ShopCartAnim
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.base.OnDialogListener
import com.renlania.jz.v1.event.ShopCartEvent
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ui.PayMethodActivity
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.widget.CommonTipDialog
import com.king.view.counterview.CounterView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import io.rong.imlib.model.Conversation


import org.greenrobot.eventbus.Subscribe

/**
 * 店铺详情-商品
 */
class StoreGoodsActivity : BaseActivity() {
    /**
     * Index into fragments of the category page currently shown. It is kept across refetches, so
     * initFragment reopens the same category when it still exists.
     */
    private var mCurrentIndex = 0
    override fun getLayout(): Int {
        return R.layout.activity_store_goods
    }

    /**
     * One FragmentGoods per category in storeGoods.goods, in the same order as the category list,
     * so adapter positions can be used directly as indexes.
     */
    private var fragments: MutableList<Fragment> =
        ArrayList()

    private var date: String? = null
    /**
     * Totals rebuilt from scratch on each calculatePrice call. totalPrice is the value settlement
     * checks for zero and passes on to ordering and payment.
     */
    private var totalPrice = 0.0
    private var totalDiscount = 0.0
    /**
     * Total shown before the last recalculation. It is the start value of the price counter
     * animation, so the counter runs from the old amount to the new one.
     */
    private var preTotalPrice = 0.0
    /**
     * Picks the settlement button label and the branch settlement takes; init falls back to 1 when
     * the extra is absent.
     */
    private var orderType = 0
    private var storeType = 1
    private var roomId = ""
    private var roomName: String? = null
    private var timeInterval: RoomTimeInterval? = null
    private var storeId: String? = null
    private var storeGoods: StoreGoods? = null
    private var necessaryPrice = 0.0 // 必选套餐价格
    private var storeScene = 0

    /**
     * Sum of goods.number over all goods, recomputed in calculatePrice. The cart button refuses to
     * open the panel while it is 0.
     */
    internal var totalNum = 0

    /**
     * Filled from the loaded store data and passed to the customer chat and to payment. It stays
     * empty until the first response arrives.
     */
    internal var storeName: String = ""
    internal  var storeLogo: String = ""
    private var fragmentGoodsCartDia: FragmentGoodsCartDia? = null
    private var orderNo = ""
    private var seat: StoreSeat? = null

    /**
     * The extra keys read here match those written by the companion launch overloads. Extras that
     * an overload does not write fall back to the defaults given or to null. Display mode and
     * listeners are set before the request, so the screen responds while the data loads.
     */
    override fun init() {
        orderType = intent.getIntExtra("orderType", 1)
        storeType = intent.getIntExtra("type", 1)
        orderNo = intent.getStringExtra("orderNo")?:""
        roomId = intent.getStringExtra("roomId")?:""
        roomName = intent.getStringExtra("roomName")
        timeInterval = intent.getParcelableExtra("timeInterval")
        storeId = intent.getStringExtra("id")
        date = intent.getStringExtra("date")
        storeScene = intent.getIntExtra("storeScene", 0)
        seat = intent.getParcelableExtra("seat")
        setDisplayMode()
        initListener()
        getStoreGoodsDetail()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_collect).apply {
            // Each click listener below uses the same guard. The action runs only if more than 500
            // ms have passed since the last click recorded on that view, or if the view is
            // Checkable, and the time is recorded before the action runs.
            setOnClickListener { v: View? ->
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(this) > 500 || this is Checkable) {
                    setLastClickTime(this, now)
                    // Clicks before the store data has loaded are ignored, because the collection
                    // state is not known yet.
                    if (storeGoods == null) return@setOnClickListener
                    if (storeGoods!!.userCollectionFlag) {
                        cancelCollection()
                    } else {
                        collection()
                    }
                }
            }
        }
        findViewById<FrameLayout>(R.id.layout_car).apply {
            setOnClickListener { v: View? ->
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(this) > 500 || this is Checkable) {
                    setLastClickTime(this, now)
                    // Toggles the cart panel. A visible panel is hidden; a hidden one is shown
                    // only when the cart has items, otherwise a toast reports the empty cart.
                    if (this@StoreGoodsActivity.findViewById<RelativeLayout>(R.id.fragment_cart).visibility == View.VISIBLE) {
                        this@StoreGoodsActivity.findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.GONE
                    } else {
                        if (totalNum == 0) {
                            ToastUtils.show("购物车为空")
                        } else {
                            this@StoreGoodsActivity.findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_settlement).apply {
            setOnClickListener { v: View? ->
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(this) > 500 || this is Checkable) {
                    setLastClickTime(this, now)
                    settlement()
                }
            }
        }

        findViewById<ImageView>(R.id.iv_shop_customer).apply {
            setOnClickListener { v: View? ->
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(this) > 500 || this is Checkable) {
                    setLastClickTime(this, now)
                    // Opens a private chat whose target id is the store id, with the name and logo
                    // taken from the loaded data.
                    IMManager.getInstance()?.startConversation(
                        this@StoreGoodsActivity,
                        Conversation.ConversationType.PRIVATE, storeId!!, storeName, storeLogo)
                }
            }
        }

        findViewById<CounterView>(R.id.tv_total_price).setOnUpdateListener(object :
            CounterView.OnUpdateListener {
            // Called for each animation frame of the total counter. The amount is formatted to two
            // decimals by NumberUtil, and TextMatchUtil styles the currency part in the given
            // color at a 1.2 scale.
            override fun onUpdate(number: Float): Boolean {
                findViewById<CounterView>(R.id.tv_total_price).text = TextMatchUtil.matcherSearchText(
                    Color.parseColor("#FA7F15"),
                    "总金额:￥" + NumberUtil.decimalFormatUpTwo(number.toDouble()),
                    "￥" + NumberUtil.decimalFormatUpTwo(number.toDouble()),
                    1.2f,
                    0
                )
                return true
            }
        })
    }

    /**
     * 设置显示模式
     */
    private fun setDisplayMode() {
        // orderType 1, 4 and 5 get one button label; every other value, including 0, gets the
        // other.
        when (orderType) {
            1 -> findViewById<TextView>(R.id.tv_settlement).text =
                "结算"
            2, 3 -> findViewById<TextView>(
                R.id.tv_settlement
            ).text = "确认"
            4, 5 ->
                findViewById<TextView>(R.id.tv_settlement).text = "结算"
            else -> {
                findViewById<TextView>(R.id.tv_settlement).text = "确认"
            }
        }
    }

    /**
     * 显示收藏
     */
    private fun showCollection() {
        storeGoods?.apply {
            if (userCollectionFlag) {
                findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.ic_store_collect)
            } else {
                findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.ic_store_uncollect)
            }
        }
    }

    /**
     * 显示Banner
     */
    private fun showBanner() {
        // With no ad images the banner is hidden and never started. Otherwise it gets an adapter
        // over adUrl and a circle indicator before starting.
        if (storeGoods?.adUrl.isNullOrEmpty()) {
            findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
        } else {
            findViewById<Banner<String, BannerImageAdapter<String>>>(R.id.banner).apply {
                setAdapter(BannerImageAdapter(this@StoreGoodsActivity, storeGoods!!.adUrl))
                setIndicator(CircleIndicator(this@StoreGoodsActivity))
            }
            startBanner()
        }
    }

    /**
     * 开启Banner
     */
    private fun startBanner() {
        findViewById<Banner<*, *>>(R.id.banner)?.start()
    }

    /**
     * 暂停Banner
     */
    private fun stopBanner() {
        findViewById<Banner<*, *>>(R.id.banner)?.stop()
    }

    /**
     * 关闭Banner
     */
    private fun destroyBanner() {
        findViewById<Banner<*, *>>(R.id.banner)?.destroy()
    }

    /**
     * 初始化商品分类页
     */
    private fun initFragment() {

        // Pages from an earlier response are removed first, so a refetch does not stack old
        // category pages in the container.
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                removeFragment(fragment)
            }
        }
        fragments = ArrayList()
        storeGoods?.goods?.apply {
            for (good in this) {
                fragments.add(FragmentGoods.newInstance(good))
            }
        }
        // Only the current category page is added now; other pages are added on first selection in
        // setCurrentFragment. If the saved index is past the end of the new list, no page is
        // added.
        if (fragments.isNotEmpty() && mCurrentIndex < fragments.size) {
            supportFragmentManager.beginTransaction()
                .add(io.rong.imkit.R.id.layout_container, fragments[mCurrentIndex])
                .show(fragments[mCurrentIndex]).commitAllowingStateLoss()
        }
    }

    /**
     * 购物车
     */
    private fun cartFragment() {
        // The cart fragment is rebuilt for each response because it is created from the storeGoods
        // object, and the panel starts hidden. storeGoods must be non-null here, which
        // showStoreGoodsDetail ensures before calling.
        removeFragment(fragmentGoodsCartDia)
        findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.GONE
        fragmentGoodsCartDia = FragmentGoodsCartDia.newInstance(storeGoods!!)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_cart, fragmentGoodsCartDia!!)
            .show(fragmentGoodsCartDia!!).commitAllowingStateLoss()
    }

    /**
     * 移除
     */
    private fun removeFragment(fragment: Fragment?) {
        if (fragment != null) {
            // Failures while removing are printed and ignored, so a refresh can continue.
            try {
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rendering order matters here. The category list and the pages are built from the same goods
     * list, and calculatePrice runs last so the totals and counter reflect the new data.
     */
    fun showStoreGoodsDetail() {
        if (storeGoods != null) {
            storeName = storeGoods!!.name
            storeGoods?.let {
                MyGlide.showImage(this, findViewById(R.id.iv_cover), it.logo)
                findViewById<TextView>(R.id.tv_store_name).text = it.name
                findViewById<TextView>(R.id.tv_store_name_2).text = it.name
                findViewById<TextView>(R.id.tv_introduction).text = it.synopsis
                // The discount badge is hidden when discounts is outside 1 to 99. The text divides
                // by ten, so discounts 85 gives 8.5 before one-decimal formatting.
                findViewById<TextView>(R.id.tv_discount_name).visibility = if (1 > it.discounts || 99 < it.discounts
                ) View.INVISIBLE else View.VISIBLE
                findViewById<TextView>(R.id.tv_discount_name).text =
                    NumberUtil.decimalFormatUpOne(it.discounts / 10.0) + "折"
                storeLogo = it.logo
                // 必选套餐
                necessaryPrice = it.necessaryPrice.toDouble()
            }
            showCollection()
            showBanner()
            showClassList()
            initFragment()
            cartFragment()
            calculatePrice()
        }
    }

    /**
     * Hides the current page, adds the target page on its first use and shows it, all in one
     * transaction. position must be a valid index into fragments, and selecting the current page
     * does nothing.
     */
    fun setCurrentFragment(position: Int) {
        if (mCurrentIndex == position) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(fragments[mCurrentIndex])
        if (!fragments[position].isAdded) {
            transaction.add(io.rong.imkit.R.id.layout_container, fragments[position])
        }
        transaction.show(fragments[position]).commit()
        mCurrentIndex = position
    }

    /**
     * 显示分类
     */
    private fun showClassList() {
        storeGoods?.goods?.apply {
            // The adapter receives the current index, so the highlighted category matches the page
            // that initFragment shows.
            val adapter = StoreGoodsClassAdapter(this@StoreGoodsActivity, storeGoods!!.goods, mCurrentIndex)
            adapter.setListener(object : StoreGoodsClassAdapter.SelectClassOnClickListener {
                override fun onClick(position: Int) {
                    setCurrentFragment(position)
                }
            })
            val linearLayoutManager = LinearLayoutManager(this@StoreGoodsActivity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

            findViewById<RecyclerView>(R.id.rv_class).apply {
                layoutManager = linearLayoutManager
                this.adapter = adapter
            }
        }
    }


    /**
     * 请求店铺商品
     */
    private fun getStoreGoodsDetail(refreshCode: Int = 0) {
        // refreshCode is 0 for the first load and 1 when onRxCall asks for a network refresh. A
        // response that is not StoreGoods is ignored. A failure shows a toast and closes the
        // screen after 1000 ms unless it is already finishing.
        StoreGoodsListSender(storeId, roomId, refreshCode).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (content is StoreGoods) {
                    storeGoods = content
                    showStoreGoodsDetail()
                }
            }

            override fun onFailure(error: String?) {
                ToastUtils.show("当前店铺未添加商品")
                window.decorView.postDelayed({
                    if (!isFinishing) back()
                }, 1000)
            }
        })
    }

    /**
     * 收藏
     */
    fun collection() {
        // The local flag and icon change only after the request succeeds, so a failed request
        // leaves the icon as it was.
        CollectionSender(storeId).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                storeGoods!!.userCollectionFlag = true
                showCollection()
                ToastUtils.show("已收藏")
            }
        })
    }

    /**
     * 取消收藏
     */
    fun cancelCollection() {
        CancelCollectionSender(storeId).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                storeGoods?.apply {
                    userCollectionFlag = false
                }
                showCollection()
                ToastUtils.show("已取消收藏")
            }
        })
    }

    /**
     * Back first closes an open cart panel; only when the panel is hidden does it fall through to
     * back().
     */
    fun back(v: View?) {
        if (findViewById<RelativeLayout>(R.id.fragment_cart).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.GONE
        } else {
            back()
        }
    }

    /**
     * REFRESH_CART_CHANGE recomputes totals from the counts already stored in storeGoods and
     * pulses the badge. REFRESH_CART_CHANGE_NETWORD refetches the store, which rebuilds every view
     * through showStoreGoodsDetail.
     */
    override fun onRxCall(code: Int, bundle: Bundle?) {
        when (code) {
            MBusHelper.REFRESH_CART_CHANGE -> {
                calculatePrice()
                ShopCartAnim.cartScaleAnim(findViewById(R.id.tv_cart_num))
            }
            MBusHelper.CLOSE_CART_DIA -> {
                findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.GONE
            }
            MBusHelper.REFRESH_CART_CHANGE_NETWORD -> getStoreGoodsDetail(1)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculatePrice() {
        totalNum = 0
        totalPrice = 0.0
        totalDiscount = 0.0
        var originPrice = 0.0
        storeGoods?.apply {
            for (good in this.goods) {
                for (goods in good.goodsList) {
                    totalNum += goods.number
                    for (sku in goods.skuList) {
                        if (sku.number > 0) {
                            totalPrice = CalcUtils.add(totalPrice, CalcUtils.multiply(sku.number.toDouble(), sku.presentPrice))
                            totalDiscount = CalcUtils.add(totalDiscount, CalcUtils.multiply(sku.number.toDouble(), (sku.originalPrice - sku.presentPrice)))
                            originPrice = CalcUtils.add(originPrice, CalcUtils.multiply(sku.number.toDouble(), sku.originalPrice))
                        }
                    }
                }
            }
        }
        // The badge and the discount line are hidden when their values are zero; the discount line
        // uses GONE, so it takes no space.
        findViewById<TextView>(R.id.tv_cart_num).visibility = if (totalNum > 0) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.layout_total).findViewById<TextView>(R.id.tv_goods_discount).visibility = if (totalDiscount > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_cart_num).text = totalNum.toString()
        // Animates from the previously shown total to the new one with a duration of 500. Saving
        // preTotalPrice afterwards makes the next animation start where this one ends.
        findViewById<CounterView>(R.id.tv_total_price).showAnimation(
            preTotalPrice.toFloat(),
            totalPrice.toFloat(),
            500
        )
        preTotalPrice = totalPrice
        findViewById<View>(R.id.layout_total).findViewById<TextView>(R.id.tv_goods_discount).text =
            "折扣已减" + NumberUtil.decimalFormatUpTwo(totalDiscount) + "元"
        findViewById<TextView>(R.id.tv_origin_total_price).text =
            "原价:￥" + NumberUtil.decimalFormatUpTwo(originPrice)
        findViewById<TextView>(R.id.tv_origin_total_price).paint.isAntiAlias = true //去锯齿
        findViewById<TextView>(R.id.tv_origin_total_price).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG //设置中间横线
    }

    /**
     * Branches on orderType, and values not listed do nothing. Every branch that hands totalPrice
     * on first refuses a zero total, except the required-package dialog.
     */
    fun settlement() {
        when (orderType) {
            0 -> {
                // Asks for a room when storeType is 3 and for a seat otherwise, then stops.
                ToastUtils.show(if (storeType == 3) "请选择包间" else "请选择座位")
                return
            }
            1 -> {
                if (storeType == 3) {
                    // When the store has a required package price, a confirmation dialog shows the
                    // goods total, that price and their sum, and the order starts only on confirm.
                    // Example: totalPrice 60 and necessaryPrice 100 show a payable 160, formatted
                    // to two decimals. This path does not check for a zero goods total.
                    if (necessaryPrice > 0) {
                        val dialog = CommonTipDialog(
                            this,
                            object : OnDialogListener<String> {
                                override fun onConfirm(type: String, data: String?) {
                                    OrderActivity.launchTable(this@StoreGoodsActivity, 3,
                                        storeId, roomName, roomId, date, totalPrice.toString(), null, timeInterval?.roomTimeId, 0, storeScene
                                    )
                                }

                                override fun onCancel(type: String, msg: String) {}
                            })

                        dialog.setData("necessary", "",
                            "商品价格" + this.totalPrice + "元\n必选套餐" + necessaryPrice + "元\n您的实付金额为" + NumberUtil.decimalFormatTwo(this.totalPrice + necessaryPrice) + "元",
                            "")
                        dialog.show()
                    } else {
                        if (totalPrice == 0.0) {
                            ToastUtils.show("请先选择商品")
                            return
                        }
                        OrderActivity.launchTable(this, 3,
                            storeId, roomName, roomId, date, totalPrice.toString(), null, timeInterval?.roomTimeId, 0, storeScene
                        )
                    }
                } else {
                    if (totalPrice == 0.0) {
                        ToastUtils.show("请先选择商品")
                        return
                    }
                    // Stores other than type 3 pass the seat code in the room argument and no time
                    // slot.
                    OrderActivity.launchTable(this, storeType,
                        storeId, "", seat?.seatCode, date, totalPrice.toString(), null, null, 0, storeScene
                    )
                }
            }
            2 -> {
                // Opens the group chat named by the groupNo and groupName extras, which only this
                // branch reads. It then finishes the three reservation screens and this one.
                IMManager.getInstance()?.startConversation(this,
                    Conversation.ConversationType.GROUP, intent.getStringExtra("groupNo"), intent.getStringExtra("groupName"))
                AppManager.getInstance().finishActivity(ReservationTableActivity::class.java)
                AppManager.getInstance().finishActivity(KTVReservationTableActivity::class.java)
                AppManager.getInstance().finishActivity(KtvRoomDetailActivity::class.java)
                finish()
            }
            3 -> finish()
            4 -> {
                if (totalPrice == 0.0) {
                    ToastUtils.show("请先选择商品")
                    return
                }
                // Both payment branches send the same amount and store fields. They differ in the
                // payFrom value, and only the branch for orderType 5 also passes orderNo.
                PayMethodActivity.launch(this, Bundle().apply {
                    putInt("payFrom", 5)
                    putDouble("orderAmount", totalPrice)
                    putString("storeId", storeId)
                    putInt("storeType", storeType)
                    putString("storeName", storeName)
                    putInt("isSelection", 0)
                })
            }
            5 -> {
                if (totalPrice == 0.0) {
                    ToastUtils.show("请先选择商品")
                    return
                }
                PayMethodActivity.launch(this, Bundle().apply {
                    putInt("payFrom", 7)
                    putDouble("orderAmount", totalPrice)
                    putString("storeId", storeId)
                    putInt("storeType", storeType)
                    putString("storeName", storeName)
                    putString("orderNo", orderNo)
                    putInt("isSelection", 0)
                })
            }
        }
    }

    /**
     * Type 3 stores open the detail with the room and time slot, others with the seat. Nothing
     * happens before the store data loads.
     */
    fun goodsDetail(goodsId: String?) {
        storeGoods?.apply {
            if (storeType != 3) {
                StoreGoodsDetailActivity.launch(this@StoreGoodsActivity, storeType, storeId, goodsId, this.name, this.logo, this@StoreGoodsActivity.seat, date, orderType)
            } else {
                StoreGoodsDetailActivity.launch(this@StoreGoodsActivity, storeId, goodsId, this.name, this.logo, roomId, timeInterval, date, orderType)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner is restarted only if showBanner set it up with images.
        if (!storeGoods?.adUrl.isNullOrEmpty()) startBanner()
    }

    override fun onPause() {
        super.onPause()
        stopBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    /**
     * The back key goes through back(null), so an open cart panel is closed first; super.onKeyDown
     * is not called for this key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe
    fun onShopAdd(event: ShopCartEvent) {
        // ShopCartEvent handler. The fly-to-cart animation is posted to the UI thread because it
        // touches views.
        runOnUiThread {
            ShopCartAnim.addToCart(
                this@StoreGoodsActivity,
                event.imageView,
                findViewById(R.id.rl_container),
                findViewById(R.id.iv_shop_car),
                findViewById(R.id.tv_cart_num)
            )
        }
    }

    companion object {
        /**
         * Launch for stores chosen by seat. groupNo and groupName are stored for the settlement
         * branch of orderType 2.
         */
        fun launch(
            context: Activity, storeType: Int,
            storeId: String?, seat: StoreSeat? = null, date: String? = "",
            orderType: Int, groupNo: String = "", groupName: String = "", storeScene: Int = 0
        ) {
            val bundle = Bundle()
            bundle.putString("id", storeId)
            bundle.putString("date", date)
            bundle.putInt("type", storeType)
            bundle.putInt("orderType", orderType)
            bundle.putParcelable("seat", seat)
            bundle.putInt("storeScene", storeScene)
            bundle.putString("groupNo", groupNo)
            bundle.putString("groupName", groupName)
            ActivityUtil.next(context, StoreGoodsActivity::class.java, bundle)
        }

        /**
         * Launch for room bookings. The store type is fixed at 3, and the room id, name and time
         * slot are passed on for ordering.
         */
        fun launch(
            context: Activity, storeId: String?, roomId: String,
            roomName: String, timeInterval: RoomTimeInterval,
            date: String?, orderType: Int, groupNo: String, groupName: String, storeScene: Int = 0
        ) {
            val bundle = Bundle()
            bundle.putString("id", storeId)
            bundle.putString("date", date)
            bundle.putString("roomId", roomId)
            bundle.putInt("type", 3)
            bundle.putString("roomName", roomName)
            bundle.putParcelable("timeInterval", timeInterval)
            bundle.putInt("orderType", orderType)
            bundle.putInt("storeScene", storeScene)
            bundle.putString("groupNo", groupNo)
            bundle.putString("groupName", groupName)
            ActivityUtil.next(context, StoreGoodsActivity::class.java, bundle)
        }

        /**
         * Minimal launch with only store, type and orderType. In init, roomId stays empty, and
         * seat and date stay null.
         */
        fun launch(context: Activity, storeId: String?, storeType: Int, orderType: Int) {
            val bundle = Bundle()
            bundle.putString("id", storeId)
            bundle.putInt("type", storeType)
            bundle.putInt("orderType", orderType)
            ActivityUtil.next(context, StoreGoodsActivity::class.java, bundle)
        }

        /**
         * Adds orderNo, which the orderType 5 branch of settlement forwards to payment.
         */
        fun launch(context: Activity, storeId: String, storeType: Int, orderType: Int, orderNo: String) {
            val bundle = Bundle()
            bundle.putString("id", storeId)
            bundle.putInt("type", storeType)
            bundle.putInt("orderType", orderType)
            bundle.putString("orderNo", orderNo)
            ActivityUtil.next(context, StoreGoodsActivity::class.java, bundle)
        }
    }
}
