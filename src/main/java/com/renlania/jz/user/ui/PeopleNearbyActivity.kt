/*
 * Shows a paged list of nearby people from the server, filtered by distance, sex, age range and
 * wealth level, once the device has a location fix. init sets up the list and toolbar clicks, then
 * locate checks GPS and permissions and starts a location request; only a successful fix calls
 * getData. getData attaches the pull-to-refresh and load-more handlers, which share mData and
 * mPageNo: refresh restarts at page 1 and replaces the list, while load-more moves to the next
 * page and appends to it. The filter dialog writes only to the temp* fields, and only its save
 * button copies them into the m* fields and starts a new refresh.
 */
package com.renlania.jz.user.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.FindPeopleNearbyBean
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.adpter.PeopleNearByAdapter
import com.renlania.jz.user.sender.PeopleNearbySender
import com.renlania.jz.util.LocationTipsUtil
import com.renlania.jz.util.MyLocationUtil
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.NumberUtil
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import ezy.ui.layout.LoadingLayout

class PeopleNearbyActivity : BaseActivity() {

    companion object {
        fun launch(from: Activity) {
            from.startActivity(Intent(from, PeopleNearbyActivity::class.java))
        }
    }

    /**
     * Built over the same mData instance, so the list is changed in place and then followed by
     * notifyDataSetChanged; assigning a new list to mData would leave the adapter showing the old
     * one.
     */
    lateinit var mAdapter: PeopleNearByAdapter
    private var mDialog: AlertDialog? = null
    private var mLat = 0.0
    private var mLon = 0.0
    var mData: ArrayList<FindPeopleNearbyBean.DataBean.ListBean> = arrayListOf()
    /**
     * One-based number of the last page requested. Load-more raises it before sending and lowers
     * it again on failure, so a retry asks for the same page.
     */
    var mPageNo = 1
    /**
     * Filters sent with every request. In the dialog, mSex 0, 1 and 2 select tv_sex_all,
     * iv_sex_man and iv_sex_women. mWealthLevel 1, 2 and 3 select tv_random_wealth, tv_high_to_low
     * and tv_low_to_high.
     */
    var mDistance = 0
    var mSex = 0
    /**
     * An age of 0 means unset; the dialog shows such an end as 18 or 45.
     */
    var mStartAge = 0
    var mEndAge = 0
    var mWealthLevel = 1

    /**
     * Working copies that the dialog edits. They reach the m* fields only when btn_save is
     * pressed, so closing the dialog any other way leaves the active query unchanged.
     */
    var tempSex = mSex
    var tempWealth = 1
    var tempStartAge = mStartAge
    var tempEndAge = mEndAge
    var tempDistance = mDistance


    /**
     * Location is requested last, so no page is loaded until a fix arrives.
     */
    override fun init() {
        mAdapter = PeopleNearByAdapter(this, mData)
        findViewById<RecyclerView>(R.id.rv_nearby).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_nearby).adapter = mAdapter
        // Starts in the content state; the empty image and blank text appear only if a response
        // leaves mData empty.
        findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        findViewById<LoadingLayout>(R.id.loading_layout).setEmptyImage(R.drawable.ic_no_data)
        findViewById<LoadingLayout>(R.id.loading_layout).setEmptyText("")
        setListener()

        locate()

    }

    private fun locate() {
        // If GPS is off, a tips dialog is shown and the method returns before the loading dialog
        // appears. A result with request code 6 in onActivityResult calls locate again.
        if (!LocationTipsUtil.checkGPSIsOpen(this)) {
            LocationTipsUtil.showTipsDialog(this)
            return
        }
        // The loading dialog is hidden in each of the three outcomes below: fix, location failure
        // and refused permission.
        showLoadingDialog()
        PermissionUtils.requestPermissions(
            this, object : OnPermissionListener {
                override fun onSuccess() {
                    MyLocationUtil(
                        this@PeopleNearbyActivity,
                        false,
                        object : MyLocationUtil.MyLocationListener {
                            // A fix triggers the first data load through getData.
                            override fun onLocationSuccess(amapLocation: AMapLocation) {
                                //获取定位信息
                                getData()
                                hideLoadingDialog()
                            }

                            override fun onLocationFail(code: Int, info: String) {
                                ToastUtils.show("GPS信号弱，请稍后再试~")
                                // Finishing is delayed by 500 ms, so the screen closes shortly
                                // after the toast is shown.
                                Handler().postDelayed({ finish() }, 500)
                                hideLoadingDialog()
                            }
                        }).startLocation()
                }

                // With permission refused, the screen stays open with no data and no automatic
                // retry.
                override fun onRefused() {
                    ToastUtils.show("无法开启定位，请重试")
                    hideLoadingDialog()
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }


    /**
     * The listener is attached before autoRefresh, so the refresh that autoRefresh starts reaches
     * onRefresh and loads page 1.
     */
    fun getData() {
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.e("pageNo-1", "" + mPageNo)
                // Example: after page 1 has loaded, mPageNo becomes 2 and page 2 is requested; if
                // that request fails, it goes back to 1.
                mPageNo++
                Log.e("pageNo0", "" + mPageNo)
                PeopleNearbySender(
                    mPageNo,
                    mDistance,
                    mSex,
                    mStartAge,
                    mEndAge,
                    mWealthLevel
                )
                    .post(this@PeopleNearbyActivity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            // The response is assumed to be a DataBean; any other type makes this
                            // cast throw.
                            val data = content as FindPeopleNearbyBean.DataBean
                            // New rows are appended after those already shown.
                            mData.addAll(data.list)
                            val pageNo = data.pageNo // 第几页  请求的第几页
                            val totalPage = data.totalPage //总页数
                            // When the server's page number reaches its page count, footer loading
                            // is turned off so no further page is requested.
                            if (pageNo >= totalPage) {
                                // Example: the server reports pageNo 3 and totalPage 3, so the
                                // footer is marked as having no more data and onLoadMore is no
                                // longer triggered.
                                findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData()
                                findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true)
                            }
                            // Called in every success case, including after the no-more-data
                            // finish above.
                            findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                            if (mData.isNullOrEmpty()) {
                                findViewById<LoadingLayout>(R.id.loading_layout).showEmpty()
                            } else {
                                findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                            }
                            mAdapter.notifyDataSetChanged()
                        }

                        // The list keeps its earlier rows; only the page counter is rolled back.
                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            mPageNo--
                            findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                        }
                    })

            }

            // Always restarts at page 1 with the current m* filters, so a saved dialog change
            // takes effect here.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNo = 1
                PeopleNearbySender(
                    mPageNo,
                    mDistance,
                    mSex,
                    mStartAge,
                    mEndAge,
                    mWealthLevel
                ).post(this@PeopleNearbyActivity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        val data = content as FindPeopleNearbyBean.DataBean
                        // Clearing before adding replaces the previous results instead of
                        // appending to them.
                        mData.clear()
                        mData.addAll(data.list)
                        val pageNo = data.pageNo // 第几页  请求的第几页
                        val totalPage = data.totalPage //总页数
                        // Example: a single-page result (pageNo 1, totalPage 1) disables load-more
                        // straight away.
                        if (pageNo >= totalPage) {
                            findViewById<SmartRefreshLayout>(R.id.srl).finishRefreshWithNoMoreData()
                            findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true)
                        }
                        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        if (mData.isNullOrEmpty()) {
                            findViewById<LoadingLayout>(R.id.loading_layout).showEmpty()
                        } else {
                            findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                        }
                        mAdapter.notifyDataSetChanged()
                    }

                    // On failure the previously shown rows stay as they were.
                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                    }
                })

            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
    }

    fun setListener() {
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        // iv_more is looked up as a TextView and opens the filter dialog.
        findViewById<TextView>(R.id.iv_more).onClick {
            showSetDialog()
        }
    }

    @SuppressLint("RtlHardcoded")
    private lateinit var view: View

    /**
     * Builds the dialog and its view only when mDialog is null. Save and every dismiss set mDialog
     * back to null, so each opening inflates a fresh layout. After building, the selections are
     * synced from the committed m* values, and selectSex and selectWealthLevel also reset tempSex
     * and tempWealth to those values.
     */
    @SuppressLint("SetTextI18n")
    fun showSetDialog() {
        if (mDialog == null) {
            view = LayoutInflater.from(this).inflate(
                R.layout.find_people_nearby_set,
                null, false
            )
            mDialog = AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(true)
                .create()
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                mDialog?.dismiss()
            }

            view.findViewById<ImageView>(R.id.iv_sex_man)
                .onClick {
                    selectSex(view, 1)
                }

            view.findViewById<ImageView>(R.id.iv_sex_women)
                .onClick {
                    selectSex(view, 2)
                }

            view.findViewById<TextView>(R.id.tv_sex_all)
                .onClick {
                    selectSex(view, 0)
                }
            // The age bar spans 18 to 45. An unset end falls back to the bar's limit; for example,
            // mStartAge 0 and mEndAge 30 show 18 to 30.
            view.findViewById<RangeSeekBar>(R.id.range_bar)
                .setRange(18f, 45f)
            view.findViewById<RangeSeekBar>(R.id.range_bar)
                .setProgress(
                    if (mStartAge == 0) 18f else mStartAge.toFloat(),
                    if (mEndAge == 0) 45f else mEndAge.toFloat()
                )
            view.findViewById<RangeSeekBar>(R.id.range_bar)
                .indicatorTextDecimalFormat = "0"
            // The distance bar spans 0 to 20 and uses km_format for its indicator label. The 2 set
            // here is replaced later by the mDistance sync.
            view.findViewById<RangeSeekBar>(R.id.range_bar_dis)
                .setRange(0f, 20f
                )
            view.findViewById<RangeSeekBar>(R.id.range_bar_dis)
                .setProgress(
                    2f
                )
            view.findViewById<RangeSeekBar>(R.id.range_bar_dis)
                .indicatorTextDecimalFormat = "0"
            view.findViewById<RangeSeekBar>(R.id.range_bar_dis)
                .indicatorTextStringFormat = resources.getString(R.string.km_format)
            view.findViewById<RangeSeekBar>(R.id.range_bar_dis)
                .setOnRangeChangedListener(object : OnRangeChangedListener {
                    override fun onRangeChanged(
                        view: RangeSeekBar,
                        leftValue: Float, rightValue: Float,
                        isFromUser: Boolean
                    ) {
                        // Only the left thumb is read. Its value is turned into an Int through
                        // NumberUtil.decimalFormatScale with scale 0.
                        tempDistance =
                            NumberUtil.decimalFormatScale(leftValue.toDouble(), 0).toInt()
                    }

                    override fun onStartTrackingTouch(
                        view: RangeSeekBar,
                        isLeft: Boolean
                    ) {
                    }

                    override fun onStopTrackingTouch(
                        view: RangeSeekBar,
                        isLeft: Boolean
                    ) {
                    }
                })


            view.findViewById<RangeSeekBar>(R.id.range_bar)
                .setOnRangeChangedListener(object : OnRangeChangedListener {
                    override fun onRangeChanged(
                        view: RangeSeekBar,
                        leftValue: Float, rightValue: Float,
                        isFromUser: Boolean
                    ) {
                        // Both thumbs are read, giving the lower and upper age.
                        tempStartAge =
                            NumberUtil.decimalFormatScale(leftValue.toDouble(), 0).toInt()
                        tempEndAge =
                            NumberUtil.decimalFormatScale(rightValue.toDouble(), 0).toInt()
                    }

                    override fun onStartTrackingTouch(
                        view: RangeSeekBar,
                        isLeft: Boolean
                    ) {
                    }

                    override fun onStopTrackingTouch(
                        view: RangeSeekBar,
                        isLeft: Boolean
                    ) {
                    }
                })

            view.findViewById<TextView>(R.id.tv_random_wealth)
                .onClick {
                    selectWealthLevel(view, 1)
                }

            view.findViewById<TextView>(R.id.tv_high_to_low)
                .onClick {
                    selectWealthLevel(view, 2)
                }

            view.findViewById<TextView>(R.id.tv_low_to_high)
                .onClick {
                    selectWealthLevel(view, 3)
                }


            // Commits all five working values at once, then starts a refresh so onRefresh reloads
            // from page 1 with the new filters.
            view.findViewById<Button>(R.id.btn_save)
                .setOnClickListener {
                    mSex = tempSex
                    mWealthLevel = tempWealth
                    mDistance = tempDistance
                    mStartAge = tempStartAge
                    mEndAge = tempEndAge

                    // 让smartrefresh执行自动刷新
                    findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()

                    mDialog?.dismiss()
                    // Cleared so the next showSetDialog builds a new dialog.
                    mDialog = null

                }
        }
        // Highlights the committed choices. A value outside the listed cases leaves every option
        // unhighlighted.
        when (mWealthLevel) {
            1 -> {
                selectWealthLevel(view, 1)
            }
            2 -> {
                selectWealthLevel(view, 2)
            }
            3 -> {
                selectWealthLevel(view, 3)
            }
        }

        when (mSex) {
            0 -> {
                selectSex(view, 0)
            }
            1 -> {
                selectSex(view, 1)
            }
            2 -> {
                selectSex(view, 2)
            }
        }

        view.findViewById<RangeSeekBar>(R.id.range_bar)
            .setRange(18f, 45f)
        view.findViewById<RangeSeekBar>(R.id.range_bar)
            .setProgress(
                if (mStartAge == 0) 18f else mStartAge.toFloat(),
                if (mEndAge == 0) 45f else mEndAge.toFloat()
            )
        // Shows the committed distance, which is 0 until a save stores another value.
        view.findViewById<RangeSeekBar>(R.id.range_bar_dis)
            .setProgress(
                mDistance.toFloat()
            )
        // Closing by the close icon, the back button or an outside tap all clear mDialog, so the
        // next opening rebuilds.
        mDialog?.setOnDismissListener {
            mDialog = null
        }
        mDialog?.show()
        // The window exists once show has run, which the !! relies on.
        val window: Window = mDialog?.window!!
        // Styles the dialog as a full-width panel at the bottom, with no padding and a transparent
        // background behind its layout.
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    /**
     * Resets all three options to the gray background, then highlights the one matching type.
     * tempSex takes type even when no case matches.
     */
    fun selectSex(view: View, type: Int) {
        view.findViewById<ImageView>(R.id.iv_sex_man)
            .setBackgroundResource(R.drawable.bg_dialog_unselect_gray)
        view.findViewById<ImageView>(R.id.iv_sex_women)
            .setBackgroundResource(R.drawable.bg_dialog_unselect_gray)
        view.findViewById<TextView>(R.id.tv_sex_all)
            .setBackgroundResource(R.drawable.bg_dialog_unselect_gray)
        when (type) {
            0 -> {
                view.findViewById<TextView>(R.id.tv_sex_all)
                    .setBackgroundResource(R.drawable.bg_dialog_select_yellow)
            }
            1 -> {
                view.findViewById<ImageView>(R.id.iv_sex_man)
                    .setBackgroundResource(R.drawable.bg_dialog_select_yellow)
            }
            2 -> {
                view.findViewById<ImageView>(R.id.iv_sex_women)
                    .setBackgroundResource(R.drawable.bg_dialog_select_yellow)
            }
        }
        tempSex = type
    }

    /**
     * Same pattern as selectSex, but the text colour also changes. Every option first gets the
     * gray background and deep-gray text, then the chosen one gets the yellow background and
     * weak-black text.
     */
    fun selectWealthLevel(view: View, type: Int) {
        view.findViewById<TextView>(R.id.tv_random_wealth).
        setBackgroundResource(R.drawable.bg_dialog_unselect_gray)
        view.findViewById<TextView>(R.id.tv_high_to_low).
        setBackgroundResource(R.drawable.bg_dialog_unselect_gray)
        view.findViewById<TextView>(R.id.tv_low_to_high).
        setBackgroundResource(R.drawable.bg_dialog_unselect_gray)

        view.findViewById<TextView>(R.id.tv_random_wealth).
        setTextColor(resources.getColor(R.color.theme_gray_deep))
        view.findViewById<TextView>(R.id.tv_high_to_low).
        setTextColor(resources.getColor(R.color.theme_gray_deep))
        view.findViewById<TextView>(R.id.tv_low_to_high).
        setTextColor(resources.getColor(R.color.theme_gray_deep))
        when (type) {
            1 -> {
                view.findViewById<TextView>(R.id.tv_random_wealth)
                    .setBackgroundResource(R.drawable.bg_dialog_select_yellow)
                view.findViewById<TextView>(R.id.tv_random_wealth)
                    .setTextColor(resources.getColor(R.color.theme_black_weak))
            }
            2 -> {
                view.findViewById<TextView>(R.id.tv_high_to_low)
                    .setBackgroundResource(R.drawable.bg_dialog_select_yellow)
                view.findViewById<TextView>(R.id.tv_high_to_low)
                    .setTextColor(resources.getColor(R.color.theme_black_weak))
            }
            3 -> {
                view.findViewById<TextView>(R.id.tv_low_to_high)
                    .setTextColor(resources.getColor(R.color.theme_black_weak))
                view.findViewById<TextView>(R.id.tv_low_to_high)
                    .setBackgroundResource(R.drawable.bg_dialog_select_yellow)
            }
        }
        tempWealth = type
    }

    override fun getLayout(): Int {
        return R.layout.activity_people_nearby
    }
    /**
     * Only request code 6 is handled, by running locate again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 6) {
            locate()
        }
    }
}
