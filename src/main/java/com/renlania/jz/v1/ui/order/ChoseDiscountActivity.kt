/*
 * Shows a store's usable coupons for an order and returns the user's choice to the caller. init
 * reads storeId, orderPrice, minPayPrice and any preselected coupons from the intent, wires the
 * buttons and list, then starts a refresh whose listener calls getDiscountData. Each response
 * updates the refresh state, switches the loading layout between empty and success, and passes the
 * list plus prices and preselection to the adapter. Confirm sends the adapter's selection back
 * with RESULT_OK.
 */
package com.renlania.jz.v1.ui.order

import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.adapter.ChoseDiscountAdapter
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.UseDiscountReq
import com.renlania.jz.v1.entity.resp.DiscountDataBean
import com.renlania.jz.v1.entity.resp.DiscountItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import ezy.ui.layout.LoadingLayout

class ChoseDiscountActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.layout_chose_discount
    }

    private val choseAdapter by lazy {
        ChoseDiscountAdapter()
    }

    /**
     * Reset to 1 by every refresh and sent with pageSize in each UseDiscountReq.
     */
    private var pageNo = 1
    private val pageSize = 100
    private var storeId = ""
    private var orderPrice = 0.0
    private var minPayPrice = 0.0
    /**
     * Coupons the caller already chose, from the "select_discount" extra; null if that extra is
     * absent, and passed to the adapter with each loaded list.
     */
    private var selectList: List<DiscountItem>? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "选择优惠券"
        findViewById<TextView>(R.id.tv_confirm).text = "确认"
        findViewById<RelativeLayout>(R.id.titleBarBlack).setBackgroundColor(Color.parseColor("#0E0E11"))
        // Missing extras fall back to an empty storeId and prices of 0.0.
        storeId = intent.getStringExtra("storeId") ?: ""
        orderPrice = intent.getDoubleExtra("orderPrice", 0.0)
        minPayPrice = intent.getDoubleExtra("minPayPrice", 0.0)
        selectList = intent.getParcelableArrayListExtra<DiscountItem>("select_discount")
        // Listeners and the adapter are set up before autoRefresh below, so the first response
        // finds the adapter already attached.
        initListener()
        initAdapter()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageNo = 1
            getDiscountData()
        }
        // autoRefresh fires the refresh listener above, so the first page loads as soon as the
        // screen opens.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    private fun getDiscountData() {
        HttpUtils.getUseDiscountList(
            UseDiscountReq(pageNo, pageSize, storeId),
            object : OnResponseListener<DiscountDataBean> {
                override fun onSuccess(data: DiscountDataBean?, msg: String) {
                    // A null payload ends the refresh and shows the empty state.
                    if (data != null) {
                        setRefreshState(findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                            pageNo,
                            data.totalPage
                        )
                        // For example, a response whose list is null or [] shows the empty view
                        // even though the refresh state was already updated.
                        findViewById<LoadingLayout>(R.id.loadingLayout).setLoadingState(
                            if (data.list.isNullOrEmpty()) {
                                LoadingLayout.TYPE_EMPTY
                            } else {
                                LoadingLayout.TYPE_SUCCESS
                            }
                        )
                        // The order price, minimum pay price and preselection go to the adapter
                        // with every list, including an empty one.
                        choseAdapter.setDiscountData(data.list, orderPrice, minPayPrice, selectList)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        findViewById<LoadingLayout>(R.id.loadingLayout).setLoadingState(LoadingLayout.TYPE_EMPTY)
                    }
                }

                // Errors show a toast, end the refresh and show the empty state.
                override fun onError(error: String) {
                    ToastUtils.show(error)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<LoadingLayout>(R.id.loadingLayout).setLoadingState(LoadingLayout.TYPE_EMPTY)
                }
            })
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rlv_discount).apply {
            layoutManager = LinearLayoutManager(this@ChoseDiscountActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpaceItemDecoration(
                    0,
                    DisplayUtils.dp2px(this@ChoseDiscountActivity, 6f),
                    DisplayUtils.dp2px(this@ChoseDiscountActivity, 6f),
                    DisplayUtils.dp2px(this@ChoseDiscountActivity, 6f),
                    0
                )
            )
            adapter = choseAdapter
        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_confirm).text = "确认"
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        // Returns the adapter's selection under "selectDiscount", a different key from the
        // incoming "select_discount"; the back button finishes without setResult, so the caller
        // gets RESULT_CANCELED.
        findViewById<TextView>(R.id.tv_confirm).onClick {
            val intent = Intent()
            intent.putParcelableArrayListExtra("selectDiscount", choseAdapter.getSelectDiscount())
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
