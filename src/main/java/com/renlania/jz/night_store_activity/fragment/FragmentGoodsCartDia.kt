/*
 * Shows a store's cart as a list, built from the store's goods tree, with a discount line and a
 * button that clears the cart. The passed-in StoreGoods is the source of truth: each SKU with a
 * positive count becomes one CartGoodsSpec entry, and the adapter reads those entries. The
 * fragment then follows REFRESH_CART_CHANGE bus events for a SKU code: it updates, removes or
 * inserts that entry and recomputes the discount. Clearing asks for confirmation, sends the
 * empty-cart request and broadcasts on success, leaving the refresh to bus listeners.
 */
package com.renlania.jz.night_store_activity.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.bean.CartGoodsSpec
import com.renlania.jz.bean.StoreGoods
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.CartEmptySender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.night_store_activity.adapter.StoreGoodsSpecListAdapter
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.widget.MaxHeightRecyclerView

@SuppressLint("SetTextI18n")
class FragmentGoodsCartDia(
    private var storeGoods: StoreGoods,
    private var isNetworkUpdate: Boolean
) : BaseFragment() {
    /**
     * Stays null until showList runs, so code that may run earlier uses safe calls on it.
     */
    private var carAdapter: StoreGoodsSpecListAdapter? = null
    /**
     * Holds one entry per SKU in the cart; the adapter is given this same list, so any change here
     * must be followed by an adapter notify.
     */
    private val cartGoodsSpecList: MutableList<CartGoodsSpec> = ArrayList()

    override fun init() {
        // A tap on the dimmed background only posts a close event; the fragment does not remove
        // itself.
        requireView().findViewById<View>(R.id.rl).setOnClickListener { MBusHelper.post(MBusHelper.CLOSE_CART_DIA) }
        requireView().findViewById<View>(R.id.tv_clear_cart).setOnClickListener { clearCart() }
        getCartData()
        // swallow clicks on the content so they don't reach the background
        requireView().findViewById<View>(R.id.ll_content).setOnClickListener { }
    }

    //购物车相关-----------------------------------------------------------------------------------------
    private fun getCartData() {
        // Walks goods groups, then goods, then SKUs, so the cart keeps the store's display order.
        for (i in storeGoods.goods.indices) {
            val goods = storeGoods.goods[i]
            for (j in goods.goodsList.indices) {
                val good = goods.goodsList[j]
                for (k in good.skuList.indices) {
                    val sku = good.skuList[k]
                    // A SKU counts as in the cart only when its number is above zero.
                    if (sku.number > 0) {
                        val cartGoodsSpec = CartGoodsSpec(sku, good)
                        cartGoodsSpecList.add(cartGoodsSpec)
                    }
                }
            }
        }
        showList()
    }

    private fun showList() {
        val mContext = context!!
        carAdapter = StoreGoodsSpecListAdapter(
            mContext,
            cartGoodsSpecList,
            isNetworkUpdate
        )
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<MaxHeightRecyclerView>(R.id.recy).layoutManager = layoutManager
        requireView().findViewById<MaxHeightRecyclerView>(R.id.recy).adapter = carAdapter
        setTotalDiscount()
    }

    private fun setTotalDiscount() {
        // Falls back to 0.0 when there is no adapter yet, which hides the line below.
        val discount = carAdapter?.calculateTotalDiscount() ?: 0.0
        requireView().findViewById<TextView>(R.id.tv_goods_discount).text =
            "折扣已减" + NumberUtil.decimalFormatUpTwo(discount) + "元"
        requireView().findViewById<TextView>(R.id.tv_goods_discount).visibility =
            if (discount > 0) View.VISIBLE else View.GONE
    }

    override fun onRxCall(code: Int, o: Bundle?) {
        if (code == MBusHelper.REFRESH_CART_CHANGE) {
            val skuCode = o?.getString("skuCode")
            updateCar(skuCode)
            setTotalDiscount()
        }
    }

    private fun updateCar(skuCode: String?) {
        // Iterates over a copy so the removal inside the loop cannot upset iteration; the index
        // still matches the live list because the loop returns right after the first change.
        for (i in cartGoodsSpecList.toList().indices) {
            val cartGoodsSpec = cartGoodsSpecList.toList()[i]
            if (cartGoodsSpec.sku.skuCode == skuCode) {
                // A count of zero or less removes the entry and redraws the whole list; otherwise
                // only row i is redrawn, with the entry passed as payload.
                if (cartGoodsSpec.sku.number <= 0) {
                    cartGoodsSpecList.remove(cartGoodsSpec)
                    carAdapter?.notifyDataSetChanged()
                } else {
                    carAdapter?.notifyItemChanged(i, cartGoodsSpec)
                }
                return
            }
        }
        // Reached only when the SKU is not in the cart yet: every SKU in the tree with that code
        // is inserted at the top. With a null code, Kotlin's nullable equals matches only SKUs
        // whose code is also null.
        for (i in storeGoods.goods.indices) {
            val goods = storeGoods.goods[i]
            for (j in goods.goodsList.indices) {
                val good = goods.goodsList[j]
                for (k in good.skuList.indices) {
                    val sku = good.skuList[k]
                    if (skuCode.equals(sku.skuCode)) {
                        val cartGoodsSpec = CartGoodsSpec(sku, good)
                        cartGoodsSpecList.add(0, cartGoodsSpec)
                    }
                }
            }
        }
        carAdapter?.notifyDataSetChanged()
    }

    private fun clearCart() {
        // An empty cart shows a toast and sends no request.
        if (cartGoodsSpecList.isEmpty()) {
            ToastUtils.show("购物车已经为空")
            return
        }
        baseActivity.showDialogCancel(
            "确定清空购物车吗？"
        ) {
            CartEmptySender(storeGoods.storeId)
                .post(activity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any) {
                        // The local list is not emptied here; it changes only through bus events.
                        MBusHelper.post(MBusHelper.REFRESH_CART_CHANGE_NETWORD)
                    }
                })
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_goods_cart_dia
    }

    companion object {
        /**
         * Gives Java callers two overloads, one without isNetworkUpdate that passes false.
         */
        @JvmOverloads
        fun newInstance(
            storeGoods: StoreGoods,
            isNetworkUpdate: Boolean = false
        ): FragmentGoodsCartDia {
            return FragmentGoodsCartDia(storeGoods, isNetworkUpdate)
        }
    }
}
