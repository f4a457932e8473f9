/*
 * Shows a paged list of stores of one type, with area, sort and filter popups built from server
 * data. init reads storeType and toAA from the intent and sets up the tabs, the list and the pull
 * and load listeners. setStoreDisplay then normalizes storeType before initStoreReq copies it into
 * the shared storeListReq, and the three popup data sets are fetched. Every tab change and popup
 * selection writes into storeListReq and calls autoRefresh. The refresh listener resets pageNo to
 * 1 and calls getStoreList, which replaces or appends the adapter data based on the page number in
 * the response.
 */
package com.renlania.jz.v1.ui.store

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.night_store_activity.KTVReservationTableActivity
import com.renlania.jz.night_store_activity.ReservationTableActivity
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.adapter.store.StoreListAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.req.StoreAreaReq
import com.renlania.jz.v1.entity.req.StoreFilterReq
import com.renlania.jz.v1.entity.req.StoreListReq
import com.renlania.jz.v1.entity.req.StoreSortReq
import com.renlania.jz.v1.entity.resp.StoreAreaBean
import com.renlania.jz.v1.entity.resp.StoreFilterBean
import com.renlania.jz.v1.entity.resp.StoreListBean
import com.renlania.jz.v1.entity.resp.StoreListItem
import com.renlania.jz.v1.entity.resp.StoreSortBean
import com.renlania.jz.v1.ext.createStoreAreaPopup
import com.renlania.jz.v1.ext.createStoreFilterPopup
import com.renlania.jz.v1.ext.createStoreSortPopup
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.home.SearchActivity
import com.renlania.jz.v1.utils.DataHelper
import com.renlania.jz.v1.utils.PopupCallBack
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.PartShadowPopupView
import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.activity_store_list.*

class StoreListActivity : BaseActivity() {

    // Tab position plus one becomes storeType in onTabSelected, so these two tabs map only to
    // types 1 and 2; type 3 can only arrive through the intent.
    private val titles = arrayOf("夜店", "清吧")
    private var drawables = intArrayOf(R.drawable.ic_store_night, R.drawable.ic_store_clear,R.drawable.ic_store_ktv)

    // Page to request next. The refresh listener resets it to 1 and load-more increments it;
    // getStoreList copies it into storeListReq on every call.
    private var pageNo = 1
    private var pageSize = 10
    // Holds 1, 2 or 3 after setStoreDisplay runs, whatever the intent passed.
    internal var storeType = 0
    // When true, an item click opens a reservation screen instead of the store detail screen.
    private var toAA = false
    // Each popup stays null until its data request succeeds, and it is replaced on every later
    // success; the click handlers in initListener re-fetch while it is null.
    internal var areaPopupWindow: PartShadowPopupView? = null
    internal var sortPopupWindow:  PartShadowPopupView? = null
    internal var filterPopupView: PartShadowPopupView? = null
    // One request object is shared by the tabs, the popups and paging. A district, sort or filter
    // choice therefore persists across refreshes and later pages until another choice overwrites
    // it.
    internal val storeListReq by lazy {
        StoreListReq()
    }
    private val storeAdapter by lazy {
        StoreListAdapter()
    }

    override fun init() {
        // Missing extras give 0 and false; setStoreDisplay turns 0 into type 1 and shows the tab
        // bar.
        storeType = intent.getIntExtra("storeType", 0)
        toAA = intent.getBooleanExtra("toAA", false)

        initTabLayout()
        initAdapter()

        // Every autoRefresh call, including the ones made by popup selections and tab changes,
        // ends up here, so the list always restarts at page 1.
        refreshLayout.setOnRefreshListener {
            pageNo = 1
            getStoreList()
        }

        // Increments before the request, so getStoreList asks for the following page.
        refreshLayout.setOnLoadMoreListener {
            pageNo++
            getStoreList()
        }

        // Must run before initStoreReq and getStoreFilterData, because it maps an unknown or 0
        // storeType to 1. Both of those read storeType.
        setStoreDisplay()
        initStoreReq()
        getStoreAreaData()
        getStoreSortData()
        getStoreFilterData()

        initListener()
        // Triggers the refresh listener so that the first page loads with the request built above.
        refreshLayout.autoRefresh()
    }

    private fun initAdapter() {
        rlv_list.layoutManager = LinearLayoutManager(this)
        // Draws a 0.5 dp line in the given colour between rows.
        rlv_list.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                DisplayUtils.dp2px(this, 0.5f),
                Color.parseColor("#23263C")
            )
        )
        rlv_list.adapter = storeAdapter

        storeAdapter.setOnItemClickListener(object : OnItemClickListener<StoreListItem> {
            override fun onItemClick(view: View, item: StoreListItem, position: Int) {
                // With toAA set, type 3 opens the KTV reservation screen and types 1 and 2 open
                // the other reservation screen; without toAA every type opens the detail screen.
                if (toAA){
                    if (storeType!=3) {
                        ReservationTableActivity.launchAA(this@StoreListActivity, item.storeId)
                    }else{
                        KTVReservationTableActivity.launchAA(this@StoreListActivity, item.storeId)
                    }
                }else{
                    StoreDetailActivity.launch(this@StoreListActivity, item.storeId)
                }
            }
        })
    }

    /**
     * 初始化店铺类型
     * 当前分类
     * 1：夜店
     * 2：清吧
     * 3：KTV
     */
    private fun setStoreDisplay() {
        // Types 1 to 3 set a per-type title, show the search icon and hide the tabs. The
        // reassignment in each branch leaves the value unchanged.
        when (storeType) {
            1 -> {
                storeType = 1
                titleBarBlack.findViewById<TextView>(R.id.tv_title).text = "夜店"
                titleBarBlack.findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.ic_search_white)
                titleBarBlack.findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
                tabLayout.visibility = View.GONE
            }
            2 -> {
                storeType = 2
                titleBarBlack.findViewById<TextView>(R.id.tv_title).text = "清吧"
                titleBarBlack.findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.ic_search_white)
                titleBarBlack.findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
                tabLayout.visibility = View.GONE
            }
            3 -> {
                storeType = 3
                titleBarBlack.findViewById<TextView>(R.id.tv_title).text = "KTV"
                titleBarBlack.findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.ic_search_white)
                titleBarBlack.findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
                tabLayout.visibility = View.GONE
            }
            else -> {
                // Any other value, such as 0 from a missing extra, becomes 1 to match the first
                // tab. The search icon turns INVISIBLE, so it keeps its space, and the tab bar is
                // shown so the user can switch between types 1 and 2.
                storeType = 1
                titleBarBlack.findViewById<TextView>(R.id.tv_title).text = "发起拼单"
                titleBarBlack.findViewById<ImageView>(R.id.iv_right).visibility = View.INVISIBLE
                tabLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 店铺列表请求参数
     */
    private fun initStoreReq() {
        storeListReq.storeLocation = storeType
        // The elvis operator covers a null return, so cityName always holds either the saved city
        // or the default.
        storeListReq.cityName =
            SPUtils.getString("city_name", SPUtils.getDefaultCity()) ?: SPUtils.getDefaultCity()
        storeListReq.pageNo = pageNo
        storeListReq.pageSize = pageSize
        // Without a saved location both coordinates are sent as 0.0.
        storeListReq.lat = SPUtils.getDouble("current_lat", 0.0)
        storeListReq.lon = SPUtils.getDouble("current_lon", 0.0)
    }

    private fun initTabLayout() {
        titles.forEach {
            tabLayout.addTab(tabLayout.newTab().apply {
                text = it
            })
        }
        // Registered after the tabs are added, so the automatic selection of the first tab does
        // not fire it; the first storeType comes from the intent instead.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 gives type 1 and position 1 gives type 2; the !! throws if the tab is
                // null.
                storeType = tab!!.position + 1
                storeListReq.storeLocation = storeType
                // All three popup data sets are re-fetched because the filter request depends on
                // storeType. District, sort and filter values already in storeListReq are not
                // cleared by the switch.
                getStoreAreaData()
                getStoreFilterData()
                getStoreSortData()
                refreshLayout.autoRefresh()
            }
        })
    }

    /**
     * 获取店铺列表
     */
    private fun getStoreList() {
        // The page number goes into the request only here, so the pageNo = 1 writes in the popup
        // handlers are superseded by whatever the refresh listener set.
        storeListReq.pageNo = pageNo
        HttpUtils.getStoreListInfo(storeListReq,object : OnResponseListener<StoreListBean> {
            override fun onSuccess(body: StoreListBean?, message: String) {
                body?.let {
                    // The branch uses the page number from the response, not the local one. A
                    // page-1 response replaces the data and shows the empty state when the list is
                    // empty; later pages only append and leave the loading layout as it is.
                    setRefreshState(refreshLayout, it.pageNo, it.totalPage)
                    if (it.pageNo == 1) {
                        setLoadingState(
                            loadingLayout,
                            if (it.list.isEmpty()) LoadingLayout.TYPE_EMPTY else LoadingLayout.TYPE_SUCCESS
                        )
                        storeAdapter.setData(it.list)
                    } else {
                        storeAdapter.addData(it.list)
                    }
                }
            }

            override fun onError(error: String) {
                // A total page count of 0 is passed on failure. Only a first-page failure switches
                // to the error state, and items already shown from earlier pages stay.
                setRefreshState(refreshLayout, pageNo, 0)
                if (pageNo == 1) {
                    setLoadingState(loadingLayout, LoadingLayout.TYPE_ERROR)
                }
            }
        })
    }

    /**
     * 获取商圈列表
     */
    internal fun getStoreAreaData() {
        // A null saved city becomes an empty string here, unlike initStoreReq, which falls back to
        // the default city.
        HttpUtils.getStoreAreaInfo(StoreAreaReq(cityName =  SPUtils.getString("city_name", SPUtils.getDefaultCity())?:""),object : OnResponseListener<StoreAreaBean> {
            override fun onSuccess(body: StoreAreaBean?, message: String) {
                body?.let {
                    areaPopupWindow = createStoreAreaPopup(
                        this@StoreListActivity, layout_filter, it,
                        { item ->
                            tv_area.text = item.districtStreet
                            tv_area.setTextColor(Color.parseColor("#FACE15"))
                            var log = "0"
                            var lan = "0"
                            val lonlat =  if (item.lonlat.isNotEmpty())item.lonlat.split(",") else listOf()
                            if (lonlat.size > 1){
                                log = lonlat[0]
                                lan = lonlat[1]
                            }
                            storeListReq.districtCode = item.districtCode
                            storeListReq.cityLat = log.toDouble()
                            storeListReq.cityLon = lan.toDouble()
                            storeListReq.pageNo = 1
                            // Reloads from page 1 through the refresh listener with the new
                            // district.
                            refreshLayout.autoRefresh()
                        },
                        object : PopupCallBack {
                            override fun onShow(popupView: BasePopupView?) {
                                tv_area.setTextColor(Color.parseColor("#FACE15"))
                                tv_area.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    resources.getDrawable(R.drawable.ic_sort_up, null),
                                    null
                                )
                            }

                            // On close the label turns grey only while it still shows the
                            // placeholder text, meaning no area was picked; otherwise it stays
                            // yellow.
                            override fun onDismiss(popupView: BasePopupView?) {
                                tv_area.setTextColor(
                                    Color.parseColor(
                                        if (tv_area.text == "热门商区") "#9D9FA8" else "#FACE15"
                                    )
                                )
                                tv_area.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    resources.getDrawable(R.drawable.ic_sort_down, null),
                                    null
                                )
                            }
                        }
                    )
                }
            }
            // Failures are ignored. On a first load the popup stays null, so the next tap on the
            // area label retries the request.
            override fun onError(error: String) {
            }
        })
    }

    /**
     * 获取智能排序列表
     */
    internal fun getStoreSortData() {
        HttpUtils.getStoreSortInfo(StoreSortReq(cityName =  SPUtils.getString("city_name", SPUtils.getDefaultCity())?:""),object : OnResponseListener<StoreSortBean> {
            override fun onSuccess(body: StoreSortBean?, message: String) {
                body?.let {
                    sortPopupWindow = createStoreSortPopup(
                        this@StoreListActivity, layout_filter, it,
                        { item ->
                            tv_sort.text = item.collation
                            tv_sort.setTextColor(Color.parseColor("#FACE15"))
                            // Only the sort id changes in the shared request; the district and
                            // filter values stay as they were.
                            storeListReq.sortId = item.sortId
                            storeListReq.pageNo = 1
                            refreshLayout.autoRefresh()
                        },
                        object : PopupCallBack {
                            override fun onShow(popupView: BasePopupView?) {
                                tv_sort.setTextColor(Color.parseColor("#FACE15"))
                                tv_sort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    resources.getDrawable(R.drawable.ic_sort_up, null),
                                    null
                                )
                            }

                            // Same rule as the area label: grey only while the placeholder text is
                            // still shown.
                            override fun onDismiss(popupView: BasePopupView?) {
                                tv_sort.setTextColor(
                                    Color.parseColor(
                                        if (tv_sort.text == "智能排序") "#9D9FA8" else "#FACE15"
                                    )
                                )
                                tv_sort.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    resources.getDrawable(R.drawable.ic_sort_down, null),
                                    null
                                )
                            }
                        }
                    )
                }
            }
            override fun onError(error: String) {
            }
        })
    }

    /**
     * 获取筛选列表
     */
    internal fun getStoreFilterData() {
        // The filter options are requested per store type, which is why a tab change fetches them
        // again.
        HttpUtils.getStoreFilterInfo(StoreFilterReq().apply {
             filterModule = storeType
        },object : OnResponseListener<StoreFilterBean> {
            override fun onSuccess(body: StoreFilterBean?, message: String) {
                body?.let {
                    val filterList = DataHelper.storeFilterTrans(it)
                    filterPopupView = createStoreFilterPopup(
                        this@StoreListActivity, layout_filter, false, filterList,
                        { map ->
                            tv_filter.setTextColor(Color.parseColor(if (map.isNotEmpty()) "#FACE15" else "#9D9FA8"))
                            storeListReq.pageNo = 1
                            // A missing "distance" key sends 0. A missing key among the others
                            // sends an empty string.
                            storeListReq.distance = map["distance"]?.toInt() ?: 0
                            // Each value is sent through toString, so whatever the popup put into
                            // the map is converted to text.
                            storeListReq.avgConsumption = map["price"]?.toString() ?: ""
                            storeListReq.numberOfPeople = map["person"]?.toString() ?: ""
                            storeListReq.typeIds = map["type"]?.toString() ?: ""
                            refreshLayout.autoRefresh()
                        },
                        object : PopupCallBack {
                            override fun onShow(popupView: BasePopupView?) {
                                tv_filter.setTextColor(Color.parseColor("#FACE15"))
                                tv_filter.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    resources.getDrawable(R.drawable.ic_sort_up, null),
                                    null
                                )
                            }

                            override fun onDismiss(popupView: BasePopupView?) {
                                // Unlike the area and sort labels, this label always turns grey on
                                // close, even when filters are active.
                                tv_filter.setTextColor(Color.parseColor("#9D9FA8"))
                                tv_filter.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    resources.getDrawable(R.drawable.ic_sort_down, null),
                                    null
                                )
                            }
                        }
                    )
                }
            }
            // Ignored as well; a null popup makes the next tap on the filter label fetch again.
            override fun onError(error: String) {

            }
        })
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        tv_area.onClick {
            // When the popup is missing or show() returns null, the tap only re-requests the data.
            // A popup built from that request does not open by itself; it opens on the next tap.
            if (areaPopupWindow == null || areaPopupWindow!!.show() == null) getStoreAreaData()
        }
        tv_sort.onClick {
            if (sortPopupWindow == null || sortPopupWindow!!.show() == null) getStoreSortData()
        }
        tv_filter.onClick {
            if (filterPopupView == null || filterPopupView!!.show() == null) getStoreFilterData()
        }
        titleBarBlack.findViewById<ImageView>(R.id.iv_right).onClick {
            ActivityUtil.next(
                this@StoreListActivity,
                SearchActivity::class.java,
                Bundle().apply {
                    // Passes the current type, after any tab switch, so the search screen uses the
                    // same category.
                    putInt("storeType", storeType)
                }
            )
        }
        // The back icon in the title bar simply closes the screen.
        titleBarBlack.findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
    }

    override fun getLayout(): Int = R.layout.activity_store_list
}
