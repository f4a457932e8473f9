/*
 * Shows rental cars grouped by car type for the pickup and return times and places passed in
 * through the intent. On init it reads a RentTimeLocationBean, turns its start and end wheel items
 * into millisecond times, fills the header, and asks the server for the car type labels. Each
 * label becomes a RentCarListFragment with its own request, shown in a ViewPager2 linked to a
 * TabLayout. The edit popup and the location screen write changes back into the shared bean, then
 * refresh the popup and the header.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.services.core.PoiItem
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.RentCarChooseCarReq
import com.renlania.jz.v1.entity.resp.RentCarTypeBean
import com.renlania.jz.v1.entity.resp.RentCarTypeBeanItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showRentTimePicker
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.rentcar.adpter.RentCarListAdapter
import com.renlania.jz.v1.ui.rentcar.entity.RentTimeLocationBean
import com.renlania.jz.v1.ui.rentcar.fragment.RentCarListFragment
import com.renlania.jz.v1.ui.rentcar.util.TimeDateUtil
import com.renlania.jz.v1.ui.rentcar.widget.EditTimePositionPopupView
import com.renlania.jz.v1.widget.carwheel.OnRentTimeSelectListener
import com.renlania.jz.v1.widget.carwheel.WheelItem
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import ezy.ui.layout.LoadingLayout

/**
 * Implements the popup's option listener, so this activity handles every option click from the
 * edit popup.
 */
class RentCarChoseActivity : BaseActivity(), EditTimePositionPopupView.OnOptionClickListener {

    private val rentCardAdapter by lazy { RentCarListAdapter(this) }
    /**
     * Built on the first showEditPop call and kept for later shows; the popup callbacks and
     * onActivityResult push the updated bean into it with setData.
     */
    private lateinit var mEditDialog: EditTimePositionPopupView
    /**
     * Shared state that the popup callbacks and onActivityResult change in place; filled in init
     * from the "info" extra.
     */
    private lateinit var mTimeLocationBean: RentTimeLocationBean
    /**
     * Car type labels from the server, indexed by tab position in setVpTab.
     */
    private val mTitles = ArrayList<RentCarTypeBeanItem>()
    /**
     * One fragment per entry in mTitles, in the same order, so tab position and page position
     * match.
     */
    private val mFragments = ArrayList<RentCarListFragment>()
    /**
     * Millisecond values of the start and end wheel items, kept so the time pickers can check
     * start < end as plain numbers.
     */
    private var mStartTime = 0L
    private var mEndTime = 0L

    companion object {
        /**
         * init reads this "info" extra with a non-null assertion, so callers must always supply
         * it.
         */
        fun launch(from: Activity, info: RentTimeLocationBean) {
            val intent = Intent(from, RentCarChoseActivity::class.java)
            intent.putExtra("info", info)
            from.startActivity(intent)
        }
    }

    /**
     * initTimeStamp runs first so the time checks have values. getTabData is asynchronous, so the
     * tabs are built later, when the response arrives.
     */
    override fun init() {
        mTimeLocationBean = intent.getParcelableExtra("info")!!
        initTimeStamp()
        initTopInfo()
        getTabData()
        initListener()
        initAdapter()
    }

    /**
     * On success the titles are replaced and the tabs are built. Null data leaves the pager empty,
     * and an error only shows a toast.
     */
    private fun getTabData() {
        HttpUtils.getRentCarType(object : OnResponseListener<RentCarTypeBean> {
            override fun onSuccess(data: RentCarTypeBean?, msg: String) {
                data?.apply {
                    mTitles.clear()
                    mTitles.addAll(this)
                    initTabLayout()
                }
            }

            override fun onError(error: String) {
                ToastUtils.show(error)
            }

        })
    }

    private fun initTimeStamp() {
        // The wheel date already holds the month and day markers. For example, a date of 05月20日
        // with hour 10 and minute 30 gives "<year>-05月20日10:30:00", which matches the pattern
        // below.
        val start =
            "${mTimeLocationBean.startTime.year}-${mTimeLocationBean.startTime.date}${mTimeLocationBean.startTime.hour}:${mTimeLocationBean.startTime.minute}:00"
        mStartTime = TimeDateUtil.strTimeToLong(start, "yyyy-MM月dd日HH:mm:ss")

        val end =
            "${mTimeLocationBean.endTime.year}-${mTimeLocationBean.endTime.date}${mTimeLocationBean.endTime.hour}:${mTimeLocationBean.endTime.minute}:00"
        mEndTime = TimeDateUtil.strTimeToLong(end, "yyyy-MM月dd日HH:mm:ss")
    }

    private fun initTopInfo() {
        findViewById<TextView>(R.id.tv_position_start).text = mTimeLocationBean.startLocation.poiName
        // Turns a date like 05月20日 into "05-20", then adds two spaces and hour:minute.
        findViewById<TextView>(R.id.tv_time_start).text =
            "${mTimeLocationBean.startTime.date.replace("月", "-").replace("日", "")}  ${mTimeLocationBean.startTime.hour}:${mTimeLocationBean.startTime.minute}"

        findViewById<TextView>(R.id.tv_position_end).text = mTimeLocationBean.endLocation.poiName
        findViewById<TextView>(R.id.tv_time_end).text =
            "${mTimeLocationBean.endTime.date.replace("月", "-").replace("日", "")}  ${mTimeLocationBean.endTime.hour}:${mTimeLocationBean.endTime.minute}"

        // lastTime is the duration text that the time pickers recompute with getDistanceTime.
        findViewById<TextView>(R.id.tv_time).text = mTimeLocationBean.lastTime
    }

    private fun initListener() {
        // Refresh and load-more finish at once and reload nothing.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            it.finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            it.finishLoadMore()
        }
        findViewById<ImageView>(R.id.iv_back).onClick { finish() }
        findViewById<ImageView>(R.id.iv_edit).onClick { showEditPop() }
    }

    private fun initTabLayout() {
        mTitles.forEach {

            // Drops a trailing 市 from the start city's name, so "上海市" becomes "上海". The end city
            // is not sent.
            val cityName = if (mTimeLocationBean.startLocation.cityName.endsWith("市")) mTimeLocationBean.startLocation.cityName.substring(0,mTimeLocationBean.startLocation.cityName.length - 1) else mTimeLocationBean.startLocation.cityName
            val bookTime = getTimeFormat(mTimeLocationBean.startTime)
            val retTime = getTimeFormat(mTimeLocationBean.endTime)
            // Arguments are positional: the return time with the end coordinates, the label id,
            // the fixed values 1 and 20, then 1 for rent and 2 otherwise, and the pickup time with
            // the start coordinates.
            val req = RentCarChooseCarReq(
                cityName,
                retTime,
                mTimeLocationBean.endLocation.lat,
                mTimeLocationBean.endLocation.lon,
                it.labelId,
                1,
                20,
                if (mTimeLocationBean.isRent) 1 else 2,
                bookTime,
                mTimeLocationBean.startLocation.lat,
                mTimeLocationBean.startLocation.lon
            )
            mFragments.add(RentCarListFragment.newInstance(req))
        }
        // Returns the prebuilt fragments instead of creating new ones for each position.
        findViewById<ViewPager2>(R.id.vp_car_list).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }

        // The mediator reads the pager's adapter, so it is attached only after the adapter is set.
        setVpTab()
    }

    private fun initAdapter() {

        findViewById<RecyclerView>(R.id.rlv_list).layoutManager =
            LinearLayoutManager(this)
        // Bottom spacing of 7dp between list rows.
        val dp5 = DisplayUtils.dp2px(this, 7f)
        findViewById<RecyclerView>(R.id.rlv_list).addItemDecoration(
            SpaceItemDecoration(
                1,
                0,
                0,
                dp5
            )
        )
        findViewById<RecyclerView>(R.id.rlv_list).adapter = rentCardAdapter
        // The list starts with no data, and the loading layout switches straight to its content
        // view.
        rentCardAdapter.setData(ArrayList())
        findViewById<LoadingLayout>(R.id.loadingLayout).showContent()
    }

    fun showEditPop() {
        // Created only once; together with isDestroyOnDismiss(false), each later show reuses the
        // same popup and its state.
        if (!::mEditDialog.isInitialized) {
            mEditDialog = EditTimePositionPopupView(this, mTimeLocationBean)
            mEditDialog.setOnOptionClickListener(this)
        }
        XPopup.Builder(this).atView(findViewById(R.id.view_pop_archer)).hasShadowBg(true)
            .isDestroyOnDismiss(false) //弹窗会被复用，关闭时不销毁
            .popupPosition(PopupPosition.Bottom)
            .asCustom(mEditDialog).show()
    }


    //==========================================弹窗操作==========================================
    override fun onStartPositionClick() {
        // The picked place comes back through onActivityResult with request code 4; the boolean
        // marks it as the start location.
        RentCarLocationActivity.launch(this, mTimeLocationBean.startLocation.getAMapLocation(), true)
    }

    override fun onEndPositionClick() {
        RentCarLocationActivity.launch(this, mTimeLocationBean.endLocation.getAMapLocation(), false)
    }

    override fun onStartTimeClick() {
        // A new start time is accepted only if it is strictly before mEndTime. An equal or later
        // time shows a toast and keeps the picker open.
        showRentTimePicker(this, true, object : OnRentTimeSelectListener {
            override fun onTimeSelect(popupView: BasePopupView, item: WheelItem) {
                val start =
                    "${item.year}-${item.date}${item.hour}:${item.minute}:00"
                val startTime = TimeDateUtil.strTimeToLong(start, "yyyy-MM月dd日HH:mm:ss")
                if (startTime < mEndTime) {
                    mStartTime = startTime
                    mTimeLocationBean.startTime = item
                    // The duration, the popup and the header are updated only after both the
                    // timestamp and the bean hold the new start.
                    mTimeLocationBean.lastTime = TimeDateUtil.getDistanceTime(mStartTime, mEndTime)
                    mEditDialog.setData(mTimeLocationBean)
                    initTopInfo()
                    popupView.dismiss()
                } else {
                    ToastUtils.show("开始时间应小于结束时间")
                }
            }
        })
    }

    override fun onEndTimeClick() {
        showRentTimePicker(this, true, object : OnRentTimeSelectListener {
            override fun onTimeSelect(popupView: BasePopupView, item: WheelItem) {
                val end =
                    "${item.year}-${item.date}${item.hour}:${item.minute}:00"
                val endTime = TimeDateUtil.strTimeToLong(end, "yyyy-MM月dd日HH:mm:ss")
                // A new end time must be strictly after mStartTime, or it is rejected as for the
                // start time.
                if (mStartTime < endTime) {
                    mEndTime = endTime
                    mTimeLocationBean.endTime = item
                    mTimeLocationBean.lastTime = TimeDateUtil.getDistanceTime(mStartTime, mEndTime)
                    mEditDialog.setData(mTimeLocationBean)
                    initTopInfo()
                    popupView.dismiss()
                } else {
                    ToastUtils.show("开始时间应小于结束时间")
                }
            }
        })
    }

    override fun onBookTimeClick() {
        // Picks the booking time with the flag set to false. It is stored only on the bean, with
        // no timestamp or order check.
        showRentTimePicker(this, false, object : OnRentTimeSelectListener {
            override fun onTimeSelect(popupView: BasePopupView, item: WheelItem) {
                mTimeLocationBean.bookTime = item
                mEditDialog.setData(mTimeLocationBean)
                initTopInfo()
                popupView.dismiss()
            }
        })
    }

    override fun onConfirmClick() {
    }


    override fun getLayout() = R.layout.activity_rent_car_chose

    private fun setVpTab() {
        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.vp_car_list),
        ) { tab, position -> tab.text = mTitles[position].labelName }.attach()
    }

    /**
     * Handles only request code 4 with RESULT_OK and data. A missing "location" changes nothing,
     * and a missing "isStartLocation" counts as the start location.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            val poiItem: PoiItem? = data.getParcelableExtra("location")
            val isStartLocation: Boolean = data.getBooleanExtra("isStartLocation", true)
            if (poiItem != null) {
                if (isStartLocation) {
                    // Copies city, name and coordinates from the PoiItem, so the city trimming in
                    // initTabLayout and the request coordinates use the new place.
                    mTimeLocationBean.startLocation.cityName = poiItem.cityName
                    mTimeLocationBean.startLocation.poiName = poiItem.title
                    mTimeLocationBean.startLocation.lat = poiItem.latLonPoint.latitude
                    mTimeLocationBean.startLocation.lon = poiItem.latLonPoint.longitude
                    mEditDialog.setData(mTimeLocationBean)
                } else {
                    mTimeLocationBean.endLocation.cityName = poiItem.cityName
                    mTimeLocationBean.endLocation.poiName = poiItem.title
                    mTimeLocationBean.endLocation.lat = poiItem.latLonPoint.latitude
                    mTimeLocationBean.endLocation.lon = poiItem.latLonPoint.longitude
                    mEditDialog.setData(mTimeLocationBean)
                }
                initTopInfo()
            }
        }
    }

    /**
     * Builds the request time text. For example, a date of 05月20日 with hour 10 and minute 30
     * becomes "<year>-05-20 10:30:00".
     */
    fun getTimeFormat(date: WheelItem): String{
        return "${date.year}-${
            date.date.replace(
                "月",
                "-"
            ).replace("日", "")
        } ${date.hour}:${date.minute}:00"
    }
}
