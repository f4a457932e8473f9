/*
 * Shows a paged list of collage entries in one activity, with area, sort and filter popups and a
 * search box that all edit one shared request object. Each change to that request ends in
 * refreshLayout.autoRefresh(), whose listener resets pageNo to 1 and calls getAACollageList.
 * Load-more increments pageNo instead, and the pageNo in the response decides whether the
 * adapter's data is replaced or appended. The three popups are built only after their option data
 * arrives, so a tap before then fetches the data again. Tapping an entry opens a group
 * conversation if the user is already a member, or a join screen otherwise.
 */
package com.renlania.jz.v1.ui.store

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.AACollageItem
import com.renlania.jz.bean.AACollageList
import com.renlania.jz.im.IMManager
import com.renlania.jz.night_store_activity.KtvRoomDetailActivity
import com.renlania.jz.night_store_activity.ReservationTableActivity
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.night_store_activity.adapter.BannerImageAdapter
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.adapter.store.StoreCollageListAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.req.StoreAreaReq
import com.renlania.jz.v1.entity.req.StoreCollageReq
import com.renlania.jz.v1.entity.req.StoreFilterReq
import com.renlania.jz.v1.entity.req.StoreSortReq
import com.renlania.jz.v1.entity.resp.AACollageBannerBean
import com.renlania.jz.v1.entity.resp.AACollageBannerBeanItem
import com.renlania.jz.v1.entity.resp.StoreAreaBean
import com.renlania.jz.v1.entity.resp.StoreFilterBean
import com.renlania.jz.v1.entity.resp.StoreSortBean
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.GroupEvent
import com.renlania.jz.v1.ext.createStoreAreaPopup
import com.renlania.jz.v1.ext.createStoreFilterPopup
import com.renlania.jz.v1.ext.createStoreSortPopup
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.DataHelper
import com.renlania.jz.v1.utils.PopupCallBack
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import ezy.ui.layout.LoadingLayout

import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_store_aacollage_list.*

import org.greenrobot.eventbus.Subscribe

class StoreAACollageListActivity : BaseActivity() {

    /**
     * Each popup field stays null until its option request succeeds, and the tab click handlers
     * rely on that null to know they must fetch again.
     */
    var areaPopupWindow : PartShadowPopupView? = null
    var sortPopupWindow : PartShadowPopupView? = null
    var filterPopupView : PartShadowPopupView? = null

    private val collageAdapter : StoreCollageListAdapter by lazy {
        StoreCollageListAdapter()
    }

    /**
     * This is the page currently requested, starting at 1. Load-more raises it before the call,
     * and a failed load-more lowers it again.
     */
    private var pageNo = 1
    /**
     * This is copied into the request only once, in initCollageReq, so changing it later has no
     * effect on requests already set up.
     */
    private var pageSize = 10

    /**
     * A single request object is kept for the activity's whole life. Search text, area, sort and
     * filter values pile up in it, so every list call sends all the choices made so far together.
     */
    val storeAACollageReq : StoreCollageReq by lazy {
        StoreCollageReq()
    }

    override fun getLayout(): Int
        = R.layout.activity_store_aacollage_list

    /**
     * The listeners are attached first, and initCollageReq must run before the first
     * getAACollageList so that city, location and page size are already in the request.
     */
    override fun init() {
        refreshLayout.setOnRefreshListener {
            pageNo = 1
            getAACollageList()
        }
        refreshLayout.setOnLoadMoreListener {
            pageNo ++
            getAACollageList()
        }
        initCollageReq()
        initAdapter()
        initListener()

        getStoreAreaData()
        getStoreFilterData()
        getStoreSortData()
        getAACollageList()
    }

    private fun getAACollageBanner() {
        HttpUtils.getAACollageBanner(object : OnResponseListener< AACollageBannerBean> {
            override fun onSuccess(data: AACollageBannerBean?, msg: String) {
                data?.let {
                    setBanner(it)
                }
            }

            override fun onError(error: String) {
            }
        })
    }

    /**
     * An empty list hides the banner. Otherwise picture URLs are taken in list order, so a click
     * position maps straight back to the item in list for its storeId.
     */
    private fun setBanner(list: List<AACollageBannerBeanItem>) {
        if(list.isEmpty()){
            bannerView.visibility = View.GONE
        }else{
            bannerView.visibility = View.VISIBLE
            (bannerView as Banner<Any, BannerImageAdapter<Any>>).run {
                val banners = list.map {
                   it.picture
                }
                setAdapter(BannerImageAdapter(this@StoreAACollageListActivity, banners))
                setIndicator(CircleIndicator(this@StoreAACollageListActivity))
                setOnBannerListener(object : OnBannerListener<Any> {
                    override fun OnBannerClick(data: Any?, position: Int) {
                        // A storeId that is empty or "0" makes the click do nothing. Any other
                        // value opens that store's detail.
                        if(list[position].storeId.isNotEmpty() && list[position].storeId != "0"){
                            StoreDetailActivity.launch(this@StoreAACollageListActivity,list[position].storeId)
                        }
                    }
                })
                start()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // This stops the banner's automatic paging after the activity is torn down.
        bannerView.stop()
    }

    /**
     * This copies the current pageNo into the shared request before each call, so callers only
     * need to set the pageNo field.
     */
    private fun getAACollageList() {
        storeAACollageReq.pageNo = pageNo
        HttpUtils.getAACollageInfo(storeAACollageReq,object : OnResponseListener<AACollageList>{
            override fun onSuccess(data: AACollageList?, msg: String) {
                data?.let {
                    // The refresh and load-more state is driven by the server's pageNo and
                    // totalPage, not by the local counter.
                    setRefreshState(refreshLayout,it.pageNo,it.totalPage)
                    // The first page replaces the adapter's contents and picks the empty or
                    // success view. Later pages are appended and leave the loading view as it is.
                    if(it.pageNo == 1){
                        setLoadingState(
                            loadingLayout,
                            if(it.list.isEmpty()) LoadingLayout.TYPE_EMPTY else LoadingLayout.TYPE_SUCCESS
                        )
                        collageAdapter.setData(it.list)
                    }else{
                        collageAdapter.addData(it.list)
                    }
                }
            }

            override fun onError(error: String) {
                // Both are finished because this handler cannot tell whether a pull-to-refresh or
                // a load-more started the call.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                if(pageNo == 1){
                    setLoadingState(loadingLayout,LoadingLayout.TYPE_ERROR)
                }else{
                    // This undoes the increment made by load-more so the next pull retries the
                    // same page. For example, if page 3 fails, pageNo goes back to 2 and the next
                    // load-more asks for 3 again.
                    pageNo --
                }
            }

            override fun onTokenRefresh() {
                UserShareUtil.login(this@StoreAACollageListActivity)
            }

        })
    }

    private fun initCollageReq() {
        // The stored city is used when present, and the default city is used when the stored value
        // is null. Location falls back to 0.0 when none is stored.
        storeAACollageReq.cityName = SPUtils.getString("city_name", SPUtils.getDefaultCity()) ?: SPUtils.getDefaultCity()
        storeAACollageReq.pageNo = pageNo
        storeAACollageReq.pageSize = pageSize
        storeAACollageReq.lat = SPUtils.getDouble("lat", 0.0)
        storeAACollageReq.lon = SPUtils.getDouble("lng", 0.0)
    }

    private fun initAdapter() {
        rlv_list.layoutManager = LinearLayoutManager(this)
        rlv_list.adapter = collageAdapter
        rlv_list.addItemDecoration(
            RecycleViewDivider(
                this, 0,
                1,
                resources.getColor(R.color.theme_gray_line)
            )
        )
    }

    private fun initListener() {

        ic_back.onClick {
            finish()
        }

        tv_area.onClick {
            // If the popup exists it is shown. If its data never arrived (null field), the tap
            // requests the area data again instead.
            areaPopupWindow?.show() ?: getStoreAreaData()
        }

        tv_sort.onClick {
            sortPopupWindow?.show() ?: getStoreSortData()
        }

        tv_filter.onClick {
            filterPopupView?.show() ?: getStoreFilterData()
        }

        // This opens StoreListActivity with the "toAA" flag set to true in its bundle.
        iv_start_collage.onClick {
            val bundle = Bundle()
            bundle.putBoolean("toAA",true)
            ActivityUtil.next(this,StoreListActivity::class.java,bundle)
        }

        et_search.setOnEditorActionListener { v, actionId, event ->
            // 84 is the search key code
            if(actionId == 84){
                // The search text goes into the shared request, and autoRefresh then reloads from
                // page 1 with every other filter kept.
                storeAACollageReq.storeName = et_search.text.toString()
                refreshLayout.autoRefresh()
            }
            // This returns true for every action, not only the matched one, so the editor treats
            // all its actions as handled.
            true
        }

        collageAdapter.setOnItemClickListener(object : OnItemClickListener<AACollageItem>{
            override fun onItemClick(
                v: View,
                data: AACollageItem,
                position: Int
            ) {
                // If the current user's id is already in the entry's userIds, the group
                // conversation is opened using roomNo as the target and roomName as the title.
                if(data.userIds.contains(UserShareUtil.getUser(this@StoreAACollageListActivity).id)){
                    IMManager.getInstance()?.startConversation(this@StoreAACollageListActivity,
                        Conversation.ConversationType.GROUP,data.roomNo,data.roomName)
                }else{
                    // A storeLocation of 3 goes to the KTV room join screen, which takes no
                    // seatCode. Every other value goes to the table reservation join screen.
                    if(data.storeLocation != 3){
                        ReservationTableActivity.launchJoinAA(this@StoreAACollageListActivity,data.storeId,data.seatCode,data.roomNo,data.presetDate)
                    }else{
                        KtvRoomDetailActivity.launchJoinAA(this@StoreAACollageListActivity,data.storeId,data.roomNo,data.presetDate)
                    }
                }
            }

        })
    }

    /**
     * This fetches area options for the stored city (an empty string if none is stored) and builds
     * the area popup from them. Choosing an area sets districtCode and the coordinates, then
     * reloads.
     */
    fun getStoreAreaData() {
        val req = StoreAreaReq()
        req.cityName = SPUtils.getString("city_name", SPUtils.getDefaultCity()) ?: ""
        HttpUtils.getStoreAreaInfo(req, object : OnResponseListener<StoreAreaBean> {
            override fun onSuccess(data: StoreAreaBean?, msg: String) {
                data?.let{
                    areaPopupWindow  = createStoreAreaPopup(this@StoreAACollageListActivity,layout_filter,it,{area->
                        tv_area.text = area.districtStreet
                        tv_area.setTextColor(Color.parseColor("#FACE15"))
                        var lat = "0"
                        var lng = "0"
                        // lonlat is split on the comma into lat and lng. For example, "30.5,114.3"
                        // gives lat 30.5 and lon 114.3. An empty value, or one without a comma,
                        // leaves both at "0", which becomes 0.0.
                        if(area.lonlat.isNotEmpty()){
                            val split = area.lonlat.split(",")
                            if(split.size > 1){
                                lat = split[0]
                                lng = split[1]
                            }
                        }
                        storeAACollageReq.districtCode = area.districtCode
                        storeAACollageReq.lat = lat.toDouble()
                        storeAACollageReq.lon = lng.toDouble()
                        // autoRefresh's listener resets the pageNo field, and getAACollageList
                        // writes that field into the request, so page 1 is what gets sent either
                        // way.
                        storeAACollageReq.pageNo = 1
                        refreshLayout.autoRefresh()
                    },object : PopupCallBack{
                        override fun onShow(popupView: BasePopupView?) {
                            tv_area.setTextColor(Color.parseColor("#FACE15"))
                            tv_area.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                                resources.getDrawable(R.drawable.ic_sort_up,null),null)
                        }

                        override fun onDismiss(popupView: BasePopupView?) {
                            // On dismiss, the label reverts to white only while its text equals
                            // this literal. Any other text keeps the highlight colour.
                            tv_area.setTextColor(Color.parseColor(if(tv_area.text == "热门商区") "#FFFFFF" else "#FACE15"))
                            tv_area.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                                resources.getDrawable(R.drawable.ic_sort_down,null),null)
                        }

                    })
                }
            }

            override fun onError(error: String) {

            }

        })
    }

    /**
     * This fetches sort options for the stored city and builds the sort popup. Choosing an option
     * puts its sortId into the request and reloads.
     */
    fun getStoreSortData() {
        val req = StoreSortReq()
        req.cityName = SPUtils.getString("city_name", SPUtils.getDefaultCity()) ?: ""
        HttpUtils.getStoreSortInfo(req,object : OnResponseListener<StoreSortBean>{
            override fun onSuccess(data: StoreSortBean?, msg: String) {
                data?.let {
                    sortPopupWindow =  createStoreSortPopup(this@StoreAACollageListActivity,layout_filter,it,{
                        tv_sort.text = it.collation
                        tv_sort.setTextColor(Color.parseColor("#FACE15"))
                        storeAACollageReq.sortId = it.sortId
                        storeAACollageReq.pageNo = 1
                        refreshLayout.autoRefresh()
                    },object : PopupCallBack{
                        override fun onShow(popupView: BasePopupView?) {
                            tv_sort.setTextColor(Color.parseColor("#FACE15"))
                            tv_sort.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                                resources.getDrawable(R.drawable.ic_sort_up,null),null)
                        }

                        override fun onDismiss(popupView: BasePopupView?) {
                            // The label goes grey again only while its text equals this literal.
                            // Any other chosen collation stays highlighted.
                            tv_sort.setTextColor(Color.parseColor(if(tv_sort.text == "智能排序") "#9D9FA8" else "#FACE15"))
                            tv_sort.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                                resources.getDrawable(R.drawable.ic_sort_down,null),null)
                        }

                    })
                }

            }

            override fun onError(error: String) {

            }

        })
    }

    /**
     * This requests filter options with filterModule 4, converts them through
     * DataHelper.storeFilterTrans, and builds the filter popup from the result.
     */
    fun getStoreFilterData() {
        val req = StoreFilterReq()
        req.filterModule = 4
        HttpUtils.getStoreFilterInfo(req,object : OnResponseListener<StoreFilterBean>{

            override fun onSuccess(data: StoreFilterBean?, msg: String) {
                data?.let {
                    val trans = DataHelper.storeFilterTrans(it)
                    filterPopupView = createStoreFilterPopup(this@StoreAACollageListActivity,layout_filter,true,trans,{
                        // The label is highlighted when the returned selection map has any entry,
                        // and grey when it is empty.
                        tv_filter.setTextColor(Color.parseColor(if(it.isNotEmpty()) "#FACE15" else "#9D9FA8"))
                        storeAACollageReq.pageNo = 1
                        // Keys missing from the selection reset their request fields: distance
                        // becomes 0, and price, person and type become empty strings. As a result,
                        // clearing the filter also clears these fields in the request.
                        storeAACollageReq.distance = it["distance"]?.toInt() ?: 0
                        storeAACollageReq.avgConsumption = it["price"]?.toString() ?: ""
                        storeAACollageReq.numberOfPeople = it["person"]?.toString() ?: ""
                        storeAACollageReq.typeIds = it["type"]?.toString() ?: ""

                        refreshLayout.autoRefresh()
                    },object : PopupCallBack{
                        override fun onShow(popupView: BasePopupView?) {
                            tv_filter.setTextColor(Color.parseColor("#FACE15"))
                            tv_filter.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                                resources.getDrawable(R.drawable.ic_sort_up,null),null)
                        }

                        override fun onDismiss(popupView: BasePopupView?) {
                            // Unlike the area and sort tabs, dismissing always turns this label
                            // grey, even when filters are active.
                            tv_filter.setTextColor(Color.parseColor("#9D9FA8"))
                            tv_filter.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                                resources.getDrawable(R.drawable.ic_sort_down,null),null)
                        }

                    })
                }
            }

            override fun onError(error: String) {

            }

        })
    }


    /**
     * A REFRESH_AA_COLLAGE message reloads page 1 directly, without the pull-to-refresh animation.
     * Any other type is ignored.
     */
    override fun handleMessageEvent(type: Int) {
        if(type == BaseEvent.REFRESH_AA_COLLAGE){
            pageNo = 1
            getAACollageList()
        }
    }

    @Subscribe
    fun onAACollageSuccess(event: GroupEvent){
        if(event.type == GroupEvent.AA_GROUP_PAY_SUCCESS || event.type == GroupEvent.GROUP_NEW_MEMBER){
            pageNo = 1
            getAACollageList()
        }
    }
}
