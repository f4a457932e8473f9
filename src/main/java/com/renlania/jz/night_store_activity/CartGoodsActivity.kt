/*
 * Shows the signed-in user's cart goods for one store and lets them select, delete or settle
 * items. One of two companion launch methods packs the store, booking details and a type into a
 * Bundle, and init reads them back by the same keys. init then loads the cart through
 * ListByUserSender, and showGoods binds the list to a CartGoodsAdapter. The activity and the
 * adapter share the cartGoods list. refresh recomputes totalPrice from the current selection, and
 * settlement later sends that value on. The edit toggle switches the bottom bar between the price
 * and checkout controls and the delete controls.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseOrderPayActivity
import com.renlania.jz.bean.CartGoods
import com.renlania.jz.bean.RoomTimeInterval
import com.renlania.jz.bean.StoreSeat
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.DeleteByIdsSender
import com.renlania.jz.httpUtils.httpSender.ListByUserSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.night_store_activity.adapter.CartGoodsAdapter
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.CalcUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.widget.MaxHeightRecyclerView

class CartGoodsActivity : BaseOrderPayActivity() {
    var cartGoodsAdapter: CartGoodsAdapter? = null
    private var cartGoods:MutableList<CartGoods> = mutableListOf()
    private var storeId:String ?= null
    /**
     * Type 3 marks a room booking. settlement sends every other value down the table path.
     */
    private var type = 1
    private var storeName:String ?= null
    private var storeCover:String ?= null
    private var seat:StoreSeat?=null
    private var date:String?=null
    private var roomId:String?=null
    private var timeInterval:RoomTimeInterval?=null


    /**
     * Holds the sum of number times presentPrice over selected goods. Only refresh writes it, and
     * settlement passes it on as a string.
     */
    var totalPrice = 0.0
    companion object{
        /**
         * Table or seat launch. It stores storeType as the type and never puts roomId or
         * timeInterval, so init reads both of them as null.
         */
        fun launch(context: Activity, storeType: Int, id: String?, storeName:String?, storeCover:String?, seat: StoreSeat?, date:String?){
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("storeName", storeName)
            bundle.putInt("type", storeType)
            bundle.putString("storeCover", storeCover)
            bundle.putString("date", date)
            bundle.putParcelable("seat", seat)
            ActivityUtil.next(context, CartGoodsActivity::class.java, bundle)
        }
        /**
         * Room launch. It always stores type 3 and never puts a seat, so init reads the seat as
         * null.
         */
        fun launch(context: Activity, id: String?, storeName:String?, storeCover:String?,roomId: String?,
                   roomName: String, timeInterval: RoomTimeInterval?, date:String?){
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("storeName", storeName)
            bundle.putString("storeCover", storeCover)
            bundle.putString("date", date)
            bundle.putString("roomId", roomId)
            bundle.putString("roomName", roomName)
            bundle.putParcelable("timeInterval", timeInterval)
            bundle.putInt("type", 3)
            ActivityUtil.next(context, CartGoodsActivity::class.java, bundle)
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_cart_goods
    }

    override fun init() {
        setStatusModeColor(R.color.color_000000, true)
        // These keys must match the keys that the launch methods write, or the values read as null
        // or default to 1.
        type = intent.getIntExtra("type", 1)
        storeId = intent.getStringExtra("id")
        storeName = intent.getStringExtra("storeName")
        storeCover = intent.getStringExtra("storeCover")
        seat = intent.getParcelableExtra("seat")
        date = intent.getStringExtra("date")
        roomId = intent.getStringExtra("roomId")
        timeInterval = intent.getParcelableExtra("timeInterval")
        MyGlide.showImage(this, findViewById(R.id.iv_store), storeCover)
        findViewById<TextView>(R.id.tv_store_name).text = storeName
        getStoreGoodsDetail()
    }

    fun getStoreGoodsDetail() {
        ListByUserSender(storeId).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // Builds a new list instead of appending, so reloading after a delete does not
                // duplicate rows. Every loaded item starts out selected.
                cartGoods = mutableListOf()
                for (goods in content as List<CartGoods>) {
                    goods.isSelect = true
                    cartGoods.add(goods)
                }
                showGoods()
            }

            // On failure, cartGoods and the views keep their previous state.
            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }
    private fun showGoods() {
        // An empty cart hides the content, the delete bar and the edit button, and shows the empty
        // view instead.
        if (cartGoods == null || cartGoods.isEmpty()) {
            findViewById<View>(R.id.rl_content).visibility = View.GONE
            findViewById<View>(R.id.ll_delete_btn).visibility = View.GONE
            findViewById<View>(R.id.rl_empty).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_edit).visibility = View.GONE
        } else {
            // A new adapter is built on each load, so no state held by the previous adapter
            // carries over.
            cartGoodsAdapter = CartGoodsAdapter(this, cartGoods)
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            findViewById<MaxHeightRecyclerView>(R.id.rv_goods).layoutManager = linearLayoutManager
            findViewById<MaxHeightRecyclerView>(R.id.rv_goods).adapter = cartGoodsAdapter
            findViewById<View>(R.id.rl_content).visibility = View.VISIBLE
            findViewById<View>(R.id.rl_empty).visibility = View.GONE
            findViewById<View>(R.id.tv_edit).visibility = View.VISIBLE
            // Totals are computed right after binding, so the first screen already reflects the
            // all-selected state.
            refresh()
        }
    }
    fun back(v: View?) {
        back()
    }

    /**
     * For example, one selected item with number 2, originalPrice 10 and presentPrice 8, plus an
     * unselected item, gives totalOldPrice 20.0, totalPrice 16.0 and a discount of 4.0.
     */
    fun refresh() {
        totalPrice = 0.0
        var totalOldPrice = 0.0
        cartGoods?.let {
            for (goods in it) {
                // Items that are unselected or have a number of 0 or less add nothing to either
                // total.
                if (goods.number > 0 && goods.isSelect) {
                    totalOldPrice = CalcUtils.add(totalOldPrice, CalcUtils.multiply(goods.number.toDouble(), goods?.originalPrice))
                    totalPrice = CalcUtils.add(totalPrice, CalcUtils.multiply(goods.number.toDouble(), goods?.presentPrice))
                }
            }
        }
        // The discount is clamped to 0 when the present prices add up to more than the original
        // prices.
        var youHui = CalcUtils.sub(totalOldPrice, totalPrice)
        if (youHui < 0) {
            youHui = 0.0
        }
        // The amounts print as Double strings, such as "￥4.0".
        findViewById<TextView>(R.id.tv_discount_price).text = "￥$youHui"
        findViewById<TextView>(R.id.tv_total_price).text = "￥$totalPrice"
    }

    fun allSelect(v:View?){
        cartGoodsAdapter?.changeAllSelect()
    }

    /**
     * Recomputes the totals before updating the select-all icon, so the prices match the selection
     * that the icon shows.
     */
    fun showAllSelect() {
        if (cartGoodsAdapter == null) {
            return
        }
        refresh()
        findViewById<ImageView>(R.id.iv_all_select).
            setImageResource(if (cartGoodsAdapter!!.isAllSelect()) R.drawable.confirm_select else R.drawable.who_can_see_off)
    }

    /**
     * Updates only the delete-mode select-all icon. It does not recompute totals, because edit
     * mode hides the price rows.
     */
    fun showDeleteAllSelect() {
        if (cartGoodsAdapter == null) {
            return
        }
        findViewById<ImageView>(R.id.iv_all_select_bottom).
            setImageResource(if (cartGoodsAdapter!!.isAllSelect()) R.drawable.confirm_select else R.drawable.who_can_see_off)
    }

    /**
     * Does nothing when no adapter is bound. Otherwise it flips between delete mode and checkout
     * mode, then calls setAllSelect on the adapter in both directions.
     */
    fun edit(v:View?){
        cartGoodsAdapter?.run {
            if (getMyDelete()) {
                findViewById<View>(R.id.rl_total_price).visibility = View.VISIBLE
                findViewById<View>(R.id.rl_discount_price).visibility = View.VISIBLE
                findViewById<View>(R.id.iv_go_settlement).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_delete_btn).visibility = View.GONE
                cartGoodsAdapter!!.setMyDelete(false)
                findViewById<TextView>(R.id.tv_edit).text = "编辑"
            } else {
                findViewById<TextView>(R.id.tv_edit).text = "取消"
                cartGoodsAdapter!!.setMyDelete(true)
                findViewById<View>(R.id.rl_total_price).visibility = View.GONE
                findViewById<View>(R.id.rl_discount_price).visibility = View.GONE
                findViewById<View>(R.id.iv_go_settlement).visibility = View.GONE
                findViewById<View>(R.id.ll_delete_btn).visibility = View.VISIBLE
            }
            cartGoodsAdapter?.setAllSelect()
        }
    }


    fun delete(v:View?){
        cartGoodsAdapter?.let {
            // In delete mode, getSelectIds is called with true. An empty result stops with a toast
            // before any dialog appears.
            val ids = it.getSelectIds(true)
            if (TextUtils.isEmpty(ids)) {
                ToastUtils.show("请选择需要删除的商品")
                return
            }

            showDialogCancel("确定要将选中的商品从购物车移除吗？", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The request runs only after the user confirms the dialog.
                    DeleteByIdsSender(ids).post(activity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any) {
                            super.onSuccess(content)
                            ToastUtils.show("已删除")
                            // Reloads the cart, posts a cart-changed bus event, and then calls
                            // edit(null), which leaves delete mode because it runs while delete
                            // mode is on.
                            getStoreGoodsDetail()
                            MBusHelper.post(MBusHelper.REFRESH_CART_CHANGE_NETWORD)
                            edit(null)
                        }

                        override fun onFailure(error: String) {
                            super.onFailure(error)
                        }
                    })
                }
            })
        }
    }

    fun settlement(v:View?){
        // Settlement asks for ids with false, the counterpart of the true used when deleting.
        val ids = cartGoodsAdapter!!.getSelectIds(false)
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.show("请选择需要下单的商品")
            return
        }
        // Room orders send roomId and the time interval's roomTimeId. All other orders send type 1
        // with the seat code and no time id.
        if (type!=3) {
            OrderActivity.launchTable(this, 1, storeId, "", seat?.seatCode, date, "$totalPrice", ids, null, 0)
        } else {
            OrderActivity.launchTable(this, 3, storeId, "", roomId, date,
                "$totalPrice", ids, timeInterval?.roomTimeId, 0)
        }
    }
}
