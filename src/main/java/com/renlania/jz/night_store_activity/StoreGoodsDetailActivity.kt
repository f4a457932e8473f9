/*
 * Shows one store item's details and lets the user change how many of it are in the cart before
 * going on to an order. init reads the launch extras and starts a chain of calls.
 * requestStoreGoodsDetail fetches and renders the item, then getStoreGoodsList loads the store's
 * whole goods list and picks out the matching entry as item. refresh recomputes the cart badge and
 * total from that list, and cartFragment attaches the cart panel. The add and reduce buttons post
 * to the server, change the shared item counts locally on success and broadcast bus events that
 * call refresh again through onRxCall.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.base.BaseOrderPayActivity
import com.renlania.jz.bean.Goods
import com.renlania.jz.bean.RoomTimeInterval
import com.renlania.jz.bean.StoreGoods
import com.renlania.jz.bean.StoreGoodsDetail
import com.renlania.jz.bean.StoreSeat
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.GetGoodsInfoSender
import com.renlania.jz.httpUtils.httpSender.SetCartSender
import com.renlania.jz.httpUtils.httpSender.StoreGoodsListSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.httpUtils.rxbus.MBusUtil
import com.renlania.jz.night_store_activity.adapter.StoreGoodsSetMealListAdapter
import com.renlania.jz.night_store_activity.fragment.FragmentGoodsCartDia
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.CalcUtils
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.widget.AlertDialogSelectSpec

class StoreGoodsDetailActivity : BaseOrderPayActivity() {

    companion object {
        /**
         * Launches the page for a seat booking. The keys written here must match the ones init
         * reads. The store type is passed through unchanged, and the room extras are never set, so
         * init reads them as null.
         */
        fun launch(
            context: Activity,
            storeType: Int,
            storeId: String?,
            goodsId: String?,
            storeName: String?,
            storeCover: String?,
            seat: StoreSeat?,
            date: String?,
            orderType: Int
        ) {
            val bundle = Bundle()
            bundle.putString("storeId", storeId)
            bundle.putString("goodsId", goodsId)
            bundle.putString("storeName", storeName)
            bundle.putString("storeCover", storeCover)
            bundle.putString("date", date)
            bundle.putParcelable("seat", seat)
            bundle.putInt("orderType", orderType)
            bundle.putInt("type", storeType)
            ActivityUtil.next(context, StoreGoodsDetailActivity::class.java, bundle)
        }

        /**
         * Launches the page for a room booking. The type is always 3, which is the value
         * settlement checks before it passes roomId and the room time id. No seat is stored.
         */
        fun launch(
            context: Activity,
            storeId: String?,
            goodsId: String?,
            storeName: String?,
            storeCover: String?,
            roomId: String?,
            timeInterval: RoomTimeInterval?,
            date: String?,
            orderType: Int
        ) {
            val bundle = Bundle()
            bundle.putString("storeId", storeId)
            bundle.putString("goodsId", goodsId)
            bundle.putString("storeName", storeName)
            bundle.putString("storeCover", storeCover)
            bundle.putString("date", date)
            bundle.putString("roomId", roomId)
            bundle.putParcelable("timeInterval", timeInterval)
            bundle.putInt("orderType", orderType)
            bundle.putInt("type", 3)
            ActivityUtil.next(context, StoreGoodsDetailActivity::class.java, bundle)
        }
    }

    var storeId: String? = null
    var goodsId: String? = null
    /**
     * init sets this to 1 when the extra is missing. settlement opens an order only when it is 1.
     */
    var orderType: Int? = null
    var storeType = 1 //1-预约门店 3-预约包厢
    var storeName: String? = null
    var storeCover: String? = null
    var seat: StoreSeat? = null
    var roomId: String? = null
    var date: String? = null
    var timeInterval: RoomTimeInterval? = null

    override fun getLayout(): Int {
        return R.layout.activity_store_goods_detail

    }

    /**
     * Missing string or parcelable extras come back as null, and missing ints default to 1. The
     * detail request is started last, so every id it uses is already set.
     */
    override fun init() {
        setStatusTransView(findViewById(R.id.status_view))
        storeId = intent.getStringExtra("storeId")
        goodsId = intent.getStringExtra("goodsId")
        orderType = intent.getIntExtra("orderType", 1)
        storeType = intent.getIntExtra("type", 1)
        storeName = intent.getStringExtra("storeName")
        storeCover = intent.getStringExtra("storeCover")
        seat = intent.getParcelableExtra("seat")
        date = intent.getStringExtra("date")
        roomId = intent.getStringExtra("roomId")
        timeInterval = intent.getParcelableExtra("timeInterval")

        requestStoreGoodsDetail()
    }

    /**
     * item is the entry in storeGoods whose goodsId matches the detail. It is the same object as
     * that list element, so changing its counts also changes the totals that refresh adds up. It
     * stays null if nothing matches.
     */
    var storeGoodsDetail: StoreGoodsDetail? = null
    var item: Goods? = null

    /**
     * This must run after storeGoodsDetail is set, because the match uses its goodsId. Every
     * category is scanned, and if the same id appears in more than one category, the last match
     * wins.
     */
    private fun getStoreGoodsList() {
        StoreGoodsListSender(storeId, "", 0)
            .post(activity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    if (content is StoreGoods) {
                        storeGoods = content
                        if (storeGoods != null) {
                            if (storeGoods?.goods != null) {
                                for (data in storeGoods!!.goods) {
                                    for (goods in data.goodsList) {
                                        if (TextUtils.equals(
                                                storeGoodsDetail?.goodsId,
                                                goods.goodsId
                                            )
                                        ) {
                                            item = goods
                                        }
                                    }
                                }
                            }
                        }

                        // refresh runs before the panel is built. cartFragment can use
                        // storeGoods!! here because storeGoods was just set from a non-null
                        // StoreGoods.
                        refresh()
                        cartFragment()
                    }
                }
            })
    }

    private fun showStoreGoodsDetail() {
        storeGoodsDetail?.let {
            findViewById<TextView>(R.id.tv_goods_name).text = it.name
            findViewById<TextView>(R.id.tv_sale).text = it.name

            findViewById<TextView>(R.id.tv_price).text = "￥" + NumberUtil.decimalFormatTwo(it.presentPrice)

            findViewById<TextView>(R.id.tv_old_price).text =
                "￥" + NumberUtil.decimalFormatTwo(it.originalPrice)

            // This assignment makes strike-through the only paint flag on the old-price text.
            findViewById<TextView>(R.id.tv_old_price).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            MyGlide.showImageLayout(
                this,
                findViewById<LinearLayout>(R.id.layout_image),
                it.infoPicture,
                R.drawable.my_personal_homepage_head_portrait
            )
            findViewById<TextView>(R.id.tv_goods_info).text = it.synopsis
            showGoodsList()
        }
    }

    /**
     * An item with more than one SKU hides the plus/minus stepper and shows the spec selector
     * instead, because a count change needs a chosen SKU. Its total count then appears as a badge,
     * for example "2" for three SKUs with number 2. A null item falls through to a count of 0.
     */
    private fun showCart() {
        if (item?.skuList != null && item!!.skuList.size > 1) {
            findViewById<ImageView>(R.id.iv_select_spec).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_num).visibility = View.GONE
            if (item!!.number > 0) {
                findViewById<TextView>(R.id.tv_goods_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_goods_num).text = "${item!!.number}"
            } else {
                findViewById<TextView>(R.id.tv_goods_num).visibility = View.GONE
            }
        } else {
            showCartGoodsNum(item?.number ?: 0)
        }
    }

    /**
     * A count of 0 hides both the reduce button and the count, so the user can only add. A count
     * of 3 shows the reduce button and "3".
     */
    private fun showCartGoodsNum(number: Int) {
        findViewById<ImageView>(R.id.iv_select_spec).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_num).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_goods_num).visibility = View.GONE

        if (number > 0) {
            findViewById<ImageView>(R.id.iv_reduce).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_num).text = "${number}"
        } else {
            findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_reduce).visibility = View.GONE
        }
    }

    /**
     * The set-meal section shows only when the detail lists set-meal goods. They are laid out in
     * two columns, with 12dp on the left and 6dp above and below each cell.
     */
    private fun showGoodsList() {
        if (storeGoodsDetail?.setMealGoodsList == null || storeGoodsDetail?.setMealGoodsList!!.isEmpty()) {
            findViewById<TextView>(R.id.tv_taocan).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_taocan).visibility = View.VISIBLE
            val adapter = StoreGoodsSetMealListAdapter(this, storeGoodsDetail!!.setMealGoodsList)
            val layoutManager = GridLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.rv).setLayoutManager(layoutManager)
            findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)

            findViewById<RecyclerView>(R.id.rv).addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        outRect.left = DisplayUtils.dp2px(this@StoreGoodsDetailActivity, 12f)
                        outRect.top = DisplayUtils.dp2px(this@StoreGoodsDetailActivity, 6f)
                        outRect.bottom = DisplayUtils.dp2px(this@StoreGoodsDetailActivity, 6f)
                    }
                })
        }
    }

    /**
     * This starts the loading chain. getStoreGoodsList runs only after a successful detail
     * response, so item and the cart are never built without a detail.
     */
    private fun requestStoreGoodsDetail() {
        GetGoodsInfoSender(storeId, goodsId)
            .post(
                activity,
                object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any) {
                        super.onSuccess(content)
                        if (content is StoreGoodsDetail) {
                            storeGoodsDetail = content
                            showStoreGoodsDetail()
                            getStoreGoodsList()
                        }
                    }
                }
            )
    }

    /**
     * If the cart panel is open, the first back press only closes it. Otherwise it leaves the
     * page.
     */
    fun back(v: View?) {
        if (findViewById<RelativeLayout>(R.id.fragment_cart).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.GONE
        } else {
            back()
        }
    }

    /**
     * REFRESH_CART_CHANGE recomputes the totals from the shared goods list. CLOSE_CART_DIA hides
     * the panel without touching the data.
     */
    protected override fun onRxCall(what: Int, bundle: Bundle?) {
        super.onRxCall(what, bundle)
        when (what) {
            MBusHelper.REFRESH_CART_CHANGE ->
                refresh()
            MBusHelper.CLOSE_CART_DIA ->
                findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.GONE
        }
    }

    /**
     * totalPrice is reset first, because the loop adds to it. The badge adds up number over all
     * goods. The price adds up number times presentPrice over SKUs with a positive count. For
     * example, 2 × 15.5 plus 1 × 8 gives 39.0, which is shown as "￥39.0".
     */
    fun refresh() {
        totalPrice = 0.0
        showCart()
        var num = 0
        if (storeGoods?.goods != null) {
            for (data in storeGoods!!.goods) {
                for (goods in data.goodsList) {
                    num += goods.number
                    for (sku in goods.skuList) {
                        if (sku.number > 0) {
                            totalPrice = CalcUtils.add(
                                totalPrice,
                                CalcUtils.multiply(sku.number.toDouble(), sku.presentPrice)
                            )
                        }
                    }
                }
            }
        }

        findViewById<TextView>(R.id.tv_cart_num).text = "" + "${num}"

        findViewById<TextView>(R.id.tv_total_price).text =
            "￥" + totalPrice
    }

    /**
     * The fragment is added into the fragment_cart container. The panel is then opened and closed
     * by that container's visibility, not by fragment transactions.
     */
    private fun cartFragment() {
        fragmentGoodsCartDia = FragmentGoodsCartDia.newInstance(storeGoods!!)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_cart, fragmentGoodsCartDia!!)
            .show(fragmentGoodsCartDia!!)
            .commit()
    }


    /**
     * This toggles the cart panel. The fragment itself stays attached.
     */
    fun cartDia(v: View) {
        if (findViewById<RelativeLayout>(R.id.fragment_cart).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.fragment_cart).visibility = View.VISIBLE
        }
    }

    /**
     * The back key goes to back(null) instead of super, so an open cart panel closes before the
     * page does.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * storeGoods is filled by getStoreGoodsList and read by refresh and by the cart fragment.
     * totalPrice holds the last value refresh computed, and settlement sends it as a string.
     */
    var storeGoods: StoreGoods? = null
    var fragmentGoodsCartDia: FragmentGoodsCartDia? = null
    var totalPrice = 0.0


    /**
     * With no matched item this returns before any request. The local count changes only after the
     * server accepts the change. The count is updated before the broadcasts, so listeners that run
     * refresh already see the new number.
     */
    private fun setCartGoods(isAdd: Boolean) {
        SetCartSender(isAdd, item ?: return, null)
            .post(
                this,
                object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any) {
                        super.onSuccess(content)
                        setNum(if (isAdd) 1 else -1)
                        MBusHelper.post(MBusHelper.REFRESH_CART_CHANGE_NETWORD)
                        // The first SKU's code identifies the change, which matches setNum, since
                        // that also updates only the first SKU.
                        MBusUtil.refreshCartChange(item?.skuList?.get(0)?.skuCode)
                    }

                    override fun onFailure(error: String) {
                        super.onFailure(error)
                    }
                }
            )
    }


    /**
     * The same delta goes to the goods count and to its first SKU's count. For example, counts of
     * 2 and 2 with -1 become 1 and 1. Other SKUs are left unchanged, which fits the single-SKU
     * case where the stepper is shown.
     */
    fun setNum(number: Int) {
        item?.let {
            it.number += number
        }

        item?.let {
            it.skuList?.let {
                it[0]?.let {
                    it.number  = item?.skuList?.get(0)?.number!! + number
                }
            }
        }

    }

    /**
     * This opens the spec picker for the current item, which can be null if no match was found.
     */
    fun selectSpec(v: View) {
        val dialog = AlertDialogSelectSpec(this).builder()
        dialog.showData(item)
        dialog.show()
    }

    /**
     * Adds one to the cart through the server. The local count follows only on success.
     */
    fun add(v: View) {
        setCartGoods(true)
    }

    /**
     * Removes one from the cart. showCartGoodsNum shows this button only when the count is above
     * 0.
     */
    fun reduce(v: View) {
        setCartGoods(false)
    }

    /**
     * Any orderType other than 1, including null, just leaves the page. Otherwise type 3 books a
     * room with roomId and the room time id, and any other type books a seat with its seat code.
     * Both pass totalPrice as text, such as "39.0".
     */
    fun settlement(v: View?) {
        if (orderType == null || orderType != 1) {
            back()
        } else {
            if (storeType == 3) {
                // 包厢预定
                OrderActivity.launchTable(
                    this,
                    3,
                    storeId,
                    "",
                    roomId,
                    date,
                    "${totalPrice}",
                    null,
                    timeInterval?.roomTimeId ?: null,
                    0
                )
            } else {
                // 门店预定
                OrderActivity.launchTable(
                    this, storeType, storeId, "", seat?.seatCode, date, "${totalPrice}", null, null, 0
                )
            }
        }
    }

}
