/*
 * Shows a paged list of activities filtered by one of four status labels, and opens an activity's
 * detail page when a row is tapped. init sets up the list and the label taps, then selects the all
 * label. Every label selection goes through setLabelState, which restyles the labels, stores
 * activityType and fetches. getActivityList reads the shared pageNo and activityType and advances
 * pageNo after each successful load, so the next fetch, including one from a refresh event, asks
 * for the following page.
 */
package com.renlania.jz.v1.ui.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.req.HomeActivityReq
import com.renlania.jz.v1.entity.resp.ActivityItem
import com.renlania.jz.v1.entity.resp.HomeActivityBean
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.home.adapter.HomeActivityAdapter
import com.renlania.jz.v1.utils.WebViewUtils

import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.fragment_activity.*

class HomeActivityFragment : BaseFragment() {

    // Page to request next. It is reset to 1 on a label change or after the server reports the
    // last page, and incremented after any other successful load.
    private var pageNo = 1
    // Status filter sent with each request; it changes only inside setLabelState, together with
    // the label highlight.
    private var activityType = HomeActivityReq.TYPE_ALL
    private val activityAdapter: HomeActivityAdapter by lazy { HomeActivityAdapter() }

    companion object {
        fun newInstance(title: String) = HomeActivityFragment().apply {
            arguments = Bundle()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_activity
    }

    override fun init() {
        initAdapter()
        initListener()
        // The first fetch happens inside setLabelState, not through a direct call to
        // getActivityList.
        setLabelState(tv_all.id)
    }

    private fun initListener() {
        tv_all.onClick {
            // Tapping the label that is already selected does nothing, so paging is not reset and
            // nothing is refetched. Otherwise pageNo is reset so that setLabelState fetches page 1
            // of the new filter.
            if (activityType != HomeActivityReq.TYPE_ALL) {
                pageNo = 1
                setLabelState(tv_all.id)
            }
        }
        tv_processing.onClick {
            if (activityType != HomeActivityReq.TYPE_PROCESSING) {
                pageNo = 1
                setLabelState(tv_processing.id)
            }
        }
        tv_coming_soon.onClick {
            if (activityType != HomeActivityReq.TYPE_COMING_SOON) {
                pageNo = 1
                setLabelState(tv_coming_soon.id)
            }
        }
        tv_past.onClick {
            if (activityType != HomeActivityReq.TYPE_PAST) {
                pageNo = 1
                setLabelState(tv_past.id)
            }
        }
    }


    private fun getActivityList() {
        val homeActivityReq = HomeActivityReq()
        homeActivityReq.pageSize = 8
        homeActivityReq.pageNo = pageNo
        homeActivityReq.status = activityType
        HttpUtils.getActivityList(homeActivityReq, object : OnResponseListener<HomeActivityBean> {
            override fun onSuccess(data: HomeActivityBean?, msg: String) {
                // A null body leaves pageNo, the loading state and the list untouched.
                data?.let {
                    // Pages cycle. With three pages, loading page 1 sets pageNo to 2 and loading
                    // page 2 sets it to 3. Page 3 is flagged lastPage, so pageNo returns to 1 and
                    // a later refresh starts over.
                    if (it.lastPage) {
                        pageNo = 1
                    } else {
                        pageNo++
                    }
                    setLoadingState(
                        loadingLayout, if (it.list.isNullOrEmpty()) {
                            LoadingLayout.TYPE_EMPTY
                        } else {
                            LoadingLayout.TYPE_SUCCESS
                        }
                    )
                    activityAdapter.setData(it.list)
                }
            }

            override fun onError(error: String) {
                // Retry reuses the current pageNo and activityType, because a failure changes
                // neither.
                loadingLayout.setRetryListener { getActivityList() }
                loadingLayout.showError()
            }

        })
    }

    private fun initAdapter() {
        rlv_list.layoutManager = LinearLayoutManager(mContext)
        rlv_list.adapter = activityAdapter
        activityAdapter.setOnItemClickListener(object : OnItemClickListener<ActivityItem> {
            override fun onItemClick(view: View, item: ActivityItem, position: Int) {
                // The detail page is chosen by the tapped item's id.
                WebViewUtils.startActDetail(mActivity, item.id)
            }
        })
    }

    fun setLabelState(id: Int) {
        // All four labels are first reset to the unselected color and 12sp, so only the matched
        // label ends up highlighted and enlarged to 13sp.
        tv_all.setTextColor(Color.parseColor("#A8A8A8"))
        tv_processing.setTextColor(Color.parseColor("#A8A8A8"))
        tv_coming_soon.setTextColor(Color.parseColor("#A8A8A8"))
        tv_past.setTextColor(Color.parseColor("#A8A8A8"))
        tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        tv_processing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        tv_coming_soon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        tv_past.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        // An id that matches no label leaves every label unselected and activityType unchanged,
        // but the fetch below still runs.
        when (id) {
            R.id.tv_all -> {
                tv_all.setTextColor(Color.parseColor("#FACE15"))
                tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                activityType = HomeActivityReq.TYPE_ALL
            }
            R.id.tv_processing -> {
                tv_processing.setTextColor(Color.parseColor("#FACE15"))
                tv_processing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                activityType = HomeActivityReq.TYPE_PROCESSING
            }
            R.id.tv_coming_soon -> {
                tv_coming_soon.setTextColor(Color.parseColor("#FACE15"))
                tv_coming_soon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                activityType = HomeActivityReq.TYPE_COMING_SOON
            }
            R.id.tv_past -> {
                tv_past.setTextColor(Color.parseColor("#FACE15"))
                tv_past.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                activityType = HomeActivityReq.TYPE_PAST
            }
        }
        // Every selection fetches with the pageNo and activityType current at this point.
        getActivityList()
    }

    override fun handleMessageEvent(type: Int) {
        // 17: refresh the activity list
        if (type == BaseEvent.REFRESH_ACTIVITY) {
            // The refresh uses the stored pageNo, which after a non-last page is the next page
            // rather than the first.
            getActivityList()
        }
    }
}
