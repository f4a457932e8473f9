/*
 * Shows the user's fans, with a header list of recommended users to follow, and is started through
 * launch with an unread count that drives the badge. init builds both RecyclerViews and their tap
 * and follow handlers. It loads data at once when a nonzero location is stored; otherwise it loads
 * after a location attempt ends, whether that attempt succeeds or fails. getData installs the
 * refresh and load-more listener and starts a refresh, which reloads the recommendations and page
 * 1 of the fans, while load-more appends later pages. Handlers and a FanChangeEvent subscriber
 * edit mData and mRecommendData by position, then notify the matching adapter.
 */
package com.renlania.jz.im.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.im.adapter.FansAdapter
import com.renlania.jz.im.adapter.OnFansOperateListener
import com.renlania.jz.im.entity.CombineEntity
import com.renlania.jz.im.entity.RecommendMessageEntity
import com.renlania.jz.im.entity.RecommendUserEntity
import com.renlania.jz.im.entity.RecommendUserEntityItem
import com.renlania.jz.im.sender.GetAllMessageSender
import com.renlania.jz.im.sender.GetRecommendUnFocusSender
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.user.adpter.RecommendAdapter
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.MyLocationUtil
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.event.FanChangeEvent
import com.renlania.jz.v1.ext.onClick
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_fans.*

import org.greenrobot.eventbus.Subscribe

/**
 * @ Description:粉丝
 */
class FanActivity : BaseActivity() {
    /**
     * Count passed in by launch; its only use is choosing the badge text.
     */
    private var mCount = 0
    private var mType = 0
    /**
     * Fans shown in the content list; handlers index it by adapter position, so it must stay in
     * step with the rows the adapter shows.
     */
    lateinit var mData: ArrayList<CombineEntity>
    /**
     * Recommended users for the header list; getRecommendUser replaces it as a whole on each
     * reload.
     */
    lateinit var mRecommendData: ArrayList<RecommendUserEntityItem>
    lateinit var mAdapter: FansAdapter
    /**
     * Last fans page requested: reset to 1 on refresh, raised by load-more, and lowered again when
     * that load fails.
     */
    var mPageNo = 1
    var mRecommendAdapter: RecommendAdapter? = null

    companion object {
        /**
         * The count travels in the "count" extra, which init reads back; for example, launching
         * with 150 gives the badge text "99+".
         */
        fun launch(from: Activity, count: Int) {
            val starter = Intent(from, FanActivity::class.java)
            starter.putExtra("count", count)
            from.startActivity(starter)
        }
    }

    /**
     * Sets both lateinit lists at construction, so they already exist when init builds the
     * adapters on them.
     */
    init {
        mData = arrayListOf()
        mRecommendData = arrayListOf()
    }

    override fun getLayout(): Int {
        return R.layout.activity_fans
    }

    override fun init() {
        setStatusModeColor(R.color.theme_black_weak, false)

        mCount = intent.getIntExtra("count", 0)
        // Badge rule: 1 to 99 shows the number (42 shows "42"), above 99 shows "99+", and 0 or a
        // negative count hides the badge.
        if (mCount in 1..99) {
            tv_badge.visibility = View.VISIBLE
            tv_badge.text = mCount.toString()
        } else if (mCount > 99) {
            tv_badge.visibility = View.VISIBLE
            tv_badge.text = "99+"
        } else {
            tv_badge.visibility = View.GONE
            tv_badge.text = ""
        }

        iv_back.onClick {
            finish()
        }

        loading_layout.showContent()
        loading_layout.setEmptyText("")
        loading_layout.setEmptyImage(R.drawable.ic_no_fans)


        mType = 0

        rv_header.visibility = View.VISIBLE

        mRecommendAdapter = RecommendAdapter(this, mRecommendData)
        rv_header.layoutManager = LinearLayoutManager(this)
        rv_header.adapter= mRecommendAdapter
        mAdapter = FansAdapter(this, mData)
        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.adapter =mAdapter

        loading_layout.showContent()

        // Must run after both adapters exist, because setListener reads mAdapter, and an unset
        // lateinit property throws.
        setListener()

        // A zero longitude or latitude counts as no location, so this path asks for location
        // permission just as when the key is missing.
        if (SPUtils.hasKey("current_lon")) {

            if (SPUtils.getDouble("current_lon", 0.0) != 0.0 &&
                SPUtils.getDouble("current_lat", 0.0) != 0.0) {

                getData()
            }else {
                PermissionUtils.requestPermissions(this, object : OnPermissionListener {
                    override fun onSuccess() {
                        //开始定位
                        MyLocationUtil(this@FanActivity, false, object : MyLocationUtil.MyLocationListener{
                            override fun onLocationSuccess(location: AMapLocation) {
                                getData()
                            }

                            override fun onLocationFail(errorCode: Int, errorInfo: String) {
                                getData()
                            }
                        }).startLocation()
                    }

                    // On refusal only a toast is shown: getData never runs, so no refresh listener
                    // is installed and both lists stay empty.
                    override fun onRefused() {
                        ToastUtils.show("无法开启定位，请重试")
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
            }


        }else {
            PermissionUtils.requestPermissions(this, object : OnPermissionListener {
                override fun onSuccess() {
                    //开始定位
                    MyLocationUtil(this@FanActivity, false, object : MyLocationUtil.MyLocationListener{
                        override fun onLocationSuccess(location: AMapLocation) {
                            getData()
                        }

                        override fun onLocationFail(errorCode: Int, errorInfo: String) {
                            getData()
                        }
                    }).startLocation()
                }

                override fun onRefused() {
                    ToastUtils.show("无法开启定位，请重试")
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * 设置监听器
     */
    fun setListener() {
        // Opens the tapped fan's home page, using the userId at that adapter position.
        mAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(position: Int) {
                HomePageActivity.launch(this@FanActivity, mData[position].userId)
            }
        })


        mRecommendAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(position: Int) {
                HomePageActivity.launch(this@FanActivity, mRecommendData[position].userId)
            }
        })

        // Posts a follow request for the fan; isFriend (a Boolean here) is flipped only in
        // onSuccess, so a failed request leaves the row as it was.
        mAdapter.setOnFansOperateListener(object : OnFansOperateListener{
            override fun onFansOperate(position: Int) {
                val sender = AttentionSender(mData[position].userId)
                sender.post(this@FanActivity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                            mData[position].apply {
                                isFriend = !isFriend
                            }
                        mAdapter.notifyDataSetChanged()
                    }
                })
            }
        })

        // For recommended users isFriend is an Int: success toggles it (1 becomes 0, 0 becomes 1),
        // shows a toast and reloads the recommendations.
        mRecommendAdapter?.setOnFocusChangeListener(object : RecommendAdapter.OnFocusChangeListener{

            override fun onFocusChange(position: Int) {
                val sender = AttentionSender(mRecommendData[position].userId)
                sender.post(this@FanActivity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        mRecommendData[position].apply {
                            isFriend = if (isFriend==1) 0 else 1
                        }
                        mRecommendAdapter?.notifyDataSetChanged()
                        ToastUtils.show("关注成功")
                        getRecommendUser()
                    }
                })
            }

        })
    }

    /**
     * 获取数据
     */
    fun getData() {
        // Posts type 1, the same value that GetAllMessageSender is given below, with the
        // CLEAR_UNREAD_HOME_PAGE_MSG event.
        val bundle = Bundle()
        bundle.putInt("type", 1)
        MBusHelper.post(MBusHelper.CLEAR_UNREAD_HOME_PAGE_MSG, bundle)
        // The listener is set only here, so refreshes and page loads run only after the location
        // step has called getData.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request; onFailure lowers it again, so a failed
                // page 2 sets mPageNo back to 1, and the next load-more asks for page 2 again.
                mPageNo++
                val sender = GetAllMessageSender(1, mPageNo)
                sender.post(this@FanActivity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        val entity = content as RecommendMessageEntity
                        val list = entity.list as ArrayList<CombineEntity>
                        // Fan rows get isRecommend false, while rows from getRecommendUser get
                        // true.
                        for (i in list){
                            i.isRecommend = false
                        }
                        mData.addAll(list)
                        mAdapter.notifyDataSetChanged()
                        // On the last page, load-more is closed so no further pages are asked for.
                        if (entity.lastPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }else {
                            refreshLayout.finishLoadMore()
                        }
                    }

                    override fun onFailure(error: String) {
                        super.onFailure(error)
                        mPageNo--
                        refreshLayout.finishLoadMore()
                    }
                })
            }

            // Refresh reloads the recommendations, then resets the page and clears the rows at
            // once, so old fans vanish before the new page arrives.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRecommendUser()
                mPageNo = 1
                mData.clear()
                mAdapter.notifyDataSetChanged()
                val sender = GetAllMessageSender(1, mPageNo)
                sender.post(this@FanActivity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        loading_layout.showContent()
                        val entity = content as RecommendMessageEntity
                        val list = entity.list as ArrayList<CombineEntity>
                        for (i in list){
                            i.isRecommend = false
                        }
                        mData.addAll(list)
                        // If page 1 is already the last page, load-more is closed straight away.
                        if (entity.lastPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        // The list was already cleared and notified above, so skipping the notify
                        // on an empty result still leaves no rows shown.
                        if (mData.size != 0) {
                            mAdapter.notifyDataSetChanged()
                        }
                        refreshLayout.finishRefresh()
                    }

                    override fun onFailure(error: String) {
                        super.onFailure(error)
                        refreshLayout.finishRefresh()
                    }
                })
            }
        })

        // autoRefresh calls onRefresh, so the first load takes the same path as a pull-to-refresh.
        refresh_layout.autoRefresh()
    }

    fun getRecommendUser() {
        val sender = GetRecommendUnFocusSender()
        sender.post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                loading_layout.showContent()
                // The response replaces mRecommendData, so tap and follow handlers then read the
                // new list by position; setData gives the adapter that same list.
                mRecommendData = content as RecommendUserEntity
                mRecommendData.forEach {
                    it.isRecommend = true
                }
                mRecommendAdapter?.setData(mRecommendData)

            }

            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }

    /**
     * Sets isFriend from event.isFocus on every fan whose userId matches event.id, and notifies
     * the adapter for each match.
     */
    @Subscribe
    fun onFanChange(event: FanChangeEvent) {
        for (i in mData.indices) {
            if (mData[i].userId == event.id) {
                mData[i].isFriend = event.isFocus
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
