/*
 * Shows the user's stored drinks as a paged, searchable list. init wires the title bar, the
 * refresh and load-more callbacks, the RecyclerView and the search box, then autoRefresh triggers
 * the first getOrderDrinks. Each request reads the shared pageNo and storeName fields, so refresh,
 * load-more and the debounced search set pageNo before calling it, and onError rolls back a failed
 * later page. Page one replaces the adapter data and sets the empty or success state; later pages
 * are appended.
 */
package com.renlania.jz.v1.ui.order

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.adapter.order.OrderDrinkSaveAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.OrderDrinkReq
import com.renlania.jz.v1.entity.resp.OrderDrinkBean
import com.renlania.jz.v1.entity.resp.OrderDrinkListGroupItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.DataHelper
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.widget.ClearEditTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import ezy.ui.layout.LoadingLayout

class OrderSaveDrinkActivity : BaseActivity() {
    /**
     * Time of the previous search-box edit, compared against the next edit to debounce searches by
     * 500 ms.
     */
    private var time = 0L
    /**
     * Posts the delayed search runnable; the no-argument constructor binds it to the Looper of the
     * thread that creates the activity.
     */
    private val handler = Handler()
    /**
     * Search filter sent as storeName; it stays empty until the debounced runnable copies the
     * search text into it.
     */
    private var storeName: String = ""
    /**
     * 1-based page index shared by refresh, load-more, search and the response handlers.
     */
    private var pageNo = 1
    private val drinkReq: OrderDrinkReq by lazy { OrderDrinkReq() }
    private val drinkListAdapter :OrderDrinkSaveAdapter by lazy { OrderDrinkSaveAdapter(this) }

    override fun getLayout(): Int {
       return R.layout.layout_order_save_drink
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        val tvTitle: TextView = findViewById<RelativeLayout>(R.id.titleBarBlack).findViewById(R.id.tv_title)
        tvTitle.text = "我的存酒"
        val titleBack = findViewById<RelativeLayout>(R.id.titleBarBlack).findViewById<ImageView>(R.id.iv_back)
        titleBack.onClick {
            finish()
        }
        findViewById<LoadingLayout>(R.id.loadingLayout).setEmptyImage(R.drawable.ic_drink_empty)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Refresh restarts at page one so onSuccess replaces the list instead of appending to
            // it.
            pageNo = 1
            getOrderDrinks()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is advanced before the request is sent; onError undoes this if the request
            // fails.
            pageNo ++
            getOrderDrinks()
        }
        //基础列表页
        initAdapter()
        //获取数据
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        initListener()

    }

    private fun initListener() {
        findViewById<ClearEditTextView>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val currentTime = System.currentTimeMillis()
                // When the previous edit came less than 500 ms ago, the pending search is dropped.
                // Typing three letters quickly therefore sends one request, 500 ms after the last
                // key, instead of three.
                if (currentTime - time < 500) {
                    handler.removeCallbacks(runnable)
                }
                time = currentTime
                handler.postDelayed(runnable, 500)
            }
        })
        drinkListAdapter.setOnItemClickListener(object : OnItemClickListener<OrderDrinkListGroupItem> {
            override fun onItemClick(view: View, item: OrderDrinkListGroupItem, position: Int) {
                when (view.id) {
                    R.id.go_order -> {
                        // Only taps on go_order open the store page for the item's storeId; taps
                        // on other views are ignored.
                        StoreDetailActivity.launch(this@OrderSaveDrinkActivity,item.storeId)
                    }
                }
            }

        })
    }

    private val runnable = Runnable {
        // The text is read when the runnable runs, so the fetch uses the latest query and restarts
        // at page one.
        storeName = findViewById<ClearEditTextView>(R.id.edt_search).text.toString()
        pageNo = 1
        getOrderDrinks()
    }

    private fun getOrderDrinks() {
        drinkReq.pageNo = pageNo
        // Page size is fixed at 100 rows per request.
        drinkReq.pageSize = 100
        drinkReq.storeName = storeName
        HttpUtils.getOrderDrinks(drinkReq, object : OnResponseListener<OrderDrinkBean> {

            override fun onStart() {
                super.onStart()
            }

            override fun onTokenRefresh() {
                super.onTokenRefresh()
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: OrderDrinkBean?, msg: String) {
                // A null body is ignored, and nothing on screen changes.
                if (null == data) return

                // TextMatchUtil highlights the "￥" + asset part of the total in #EF5954.
                findViewById<TextView>(R.id.tv_drink_total).text = TextMatchUtil.matcherSearchText(Color.parseColor("#EF5954"), "我的存酒总资产约:￥" + data.asset, "￥" + data.asset)

                // pageNo and the server's totalPage are passed to setRefreshState before the list
                // is updated.
                setRefreshState(findViewById<SmartRefreshLayout>(R.id.refreshLayout), pageNo, data.inventoryWineItemList.totalPage)
                // DataHelper.orderDrinkTrans regroups the server rows into the group items the
                // adapter displays.
                val groupList = DataHelper.orderDrinkTrans(data.inventoryWineItemList.list)

                // The empty or success state is chosen only on page one, so an empty later page
                // never shows the empty view.
                fun setState() {
                    if (pageNo == 1) {
                        findViewById<LoadingLayout>(R.id.loadingLayout).setLoadingState(if (groupList.isEmpty()) LoadingLayout.TYPE_EMPTY else LoadingLayout.TYPE_SUCCESS)
                    }
                }

                if (pageNo == 1) {
                    setState()
                    drinkListAdapter.setData(groupList)
                } else {
                    drinkListAdapter.addData(groupList)
                }
            }

            override fun onError(error: String) {
                // Any failure shows the error state and ends both refresh and load-more as failed,
                // whichever of them was running.
                findViewById<LoadingLayout>(R.id.loadingLayout).setLoadingState(LoadingLayout.TYPE_ERROR)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                // This rolls back the load-more increment so the same page is requested again;
                // page one is never decremented.
                if (pageNo > 1) pageNo--
            }

        })
    }
    private fun initAdapter() {
        // Starts in the success state so the list area is visible while autoRefresh loads.
        findViewById<LoadingLayout>(R.id.loadingLayout).setLoadingState(LoadingLayout.TYPE_SUCCESS)
        findViewById<RecyclerView>(R.id.rlv_list).layoutManager = LinearLayoutManager(this)
        // Converts 12 dp to pixels for the screen density, for example 36 px at density 3.
        val offset = DisplayUtils.dp2px(this, 12f)
        findViewById<RecyclerView>(R.id.rlv_list).addItemDecoration(SpaceItemDecoration(3, offset, offset, offset, 0))
        //绑定adapter
        findViewById<RecyclerView>(R.id.rlv_list).adapter = drinkListAdapter


    }
}
