/*
 * Shows a paged, searchable feed of dynamic posts, either as a single-column list or as a
 * two-column staggered grid, chosen by the "type" argument that newInstance stores. init builds
 * only the adapter that matches mType over the shared mData list, wires the search box, and then
 * getData registers the refresh and load-more listener and starts the first load. Every request
 * sends mType, mPageNo and mKeyword through FindDynamicStateSender: refresh resets to page 1 and
 * replaces the list, while load-more advances the page and appends. Bus events either trigger a
 * full refresh or patch matching items in place.
 */
package com.renlania.jz.user.fragment

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.bean.FindDynamicState
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.FindDynamicStateSender
import com.renlania.jz.user.adpter.DynamicFocusAdapter
import com.renlania.jz.user.adpter.DynamicRecommendAdapter
import com.renlania.jz.user.widget.StaggeredLayoutDecoration
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_dynamic.*

import org.greenrobot.eventbus.Subscribe

class DynamicFragment : BaseFragment() {

    lateinit var mAdapter: DynamicRecommendAdapter
    lateinit var mFocusAdapter: DynamicFocusAdapter
    private var mSender: FindDynamicStateSender? = null
    /**
     * The same list instance is passed to whichever adapter is built, so all updates mutate it in
     * place and then notify that adapter.
     */
    var mData: ArrayList<ListDynamicData> = ArrayList()
    var mPageNo: Int = 1
    // 1: linear list with the focus adapter, 2: staggered grid with the recommend adapter
    var mType: Int = 1
    var mKeyword = ""

    override fun getLayout(): Int {
        return R.layout.fragment_dynamic
    }

    override fun init() {
        // Requires arguments set by newInstance; a fragment created without them fails here.
        mType = arguments!!.getInt("type")
        loading_layout.showContent()
        // Only the adapter for the current mType is initialized, so code elsewhere must branch on
        // mType before touching either lateinit adapter.
        when (mType) {
            1 -> {
                mFocusAdapter = DynamicFocusAdapter(mActivity, mData)
                rv_content.layoutManager = LinearLayoutManager(activity)
                rv_content.adapter = mFocusAdapter
            }
            2 -> {
                mAdapter = DynamicRecommendAdapter(mActivity, mData)
                rv_content.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                rv_content.setBackgroundResource(R.color.theme_black_strong)
                rv_content.addItemDecoration(StaggeredLayoutDecoration())
                rv_content.adapter = mAdapter
            }
        }
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm: InputMethodManager =
                    mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                imm.hideSoftInputFromWindow(mActivity.currentFocus?.windowToken, 2)
                // The keyword must be stored before autoRefresh, because onRefresh reads mKeyword
                // when it builds the request.
                mKeyword = et_search.text.toString()
                refresh_layout.autoRefresh()
                true
            } else {
                false
            }
        }
        loading_layout.showContent()
        loading_layout.setEmptyImage(R.drawable.ic_no_data)
        loading_layout.setEmptyText("")
        getData()
    }

    private fun getData() {
        // The listener has to be registered before the autoRefresh below, or the first load would
        // have no handler to run.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request so that the request asks for the next
                // page; onFailure undoes it.
                mPageNo++
                FindDynamicStateSender(mType, mPageNo, mKeyword)
                    .post(activity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            loading_layout.showContent()
                            val data = content as FindDynamicState
                            mData.addAll(data.list)
                            when (mType) {
                                1 -> mFocusAdapter.notifyDataSetChanged()
                                2 -> mAdapter.notifyDataSetChanged()
                            }
                            // The empty view depends on the accumulated list, not on this page, so
                            // an empty extra page keeps existing items visible.
                            if (mData.size == 0) {
                                loading_layout.showEmpty()
                            }
                            // Pagination stops when the server reports the last page or when the
                            // page counter reaches totalPage, for example totalPage 3 after two
                            // load-mores from page 1.
                            if (data.lastPage || data.totalPage == mPageNo) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                refreshLayout.finishLoadMore()
                            }
                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            // Rolling back the page makes the next load-more request the same page
                            // again instead of skipping it.
                            mPageNo--
                            refreshLayout.finishLoadMore()
                        }
                    })
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNo = 1
                // The list is cleared and the adapter is notified before the request, so the view
                // never shows items that are about to be replaced; rv_content.adapter works for
                // either mode.
                mData.clear()
                rv_content.adapter?.notifyDataSetChanged()
                FindDynamicStateSender(mType, mPageNo, mKeyword)
                    .post(activity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            loading_layout.showContent()
                            val data = content as FindDynamicState
                            mData.addAll(data.list)
                            if (data.lastPage || data.totalPage == mPageNo) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                                // Marks the footer as finished so that load-more is not offered
                                // when the first page is already the last.
                                refreshLayout.setNoMoreData(true)
                            }
                            if (mData.size != 0) {
                                when (mType) {
                                    1 -> mFocusAdapter.notifyDataSetChanged()
                                    2 -> mAdapter.notifyDataSetChanged()
                                }
                            } else {
                                loading_layout.showEmpty()
                            }
                            // Unlike load-more, this check uses <=, so a totalPage of 0 on an
                            // empty result also stops further loading.
                            if (data.lastPage || data.totalPage <= mPageNo) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                            refreshLayout.finishRefresh()
                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            refreshLayout.finishRefresh()
                        }
                    })
            }
        })
        refresh_layout.autoRefresh()
    }

    override fun handleMessageEvent(type: Int) {
        // Any REFRESH_DYNAMIC event reloads from page 1, which discards pages already loaded by
        // load-more.
        if (type == BaseEvent.REFRESH_DYNAMIC) {
            refresh_layout.autoRefresh()
        }
    }


    companion object {
        fun newInstance(type: Int): DynamicFragment {
            val fragment = DynamicFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Subscribe
    fun onDynamicChange(event: DynamicChangeEvent) {
        // The linear list ignores events whose fromType is 2, and the grid ignores events whose
        // fromType is 3.
        if (mType == 1 && event.fromType == 2 || mType == 2 && event.fromType == 3) return
        // Event type 1 counts one new comment, and type 2 copies the like state and like count
        // carried by the event.
        when (event.type) {
            1 -> {
                // Scans every index, so all entries with a matching id are updated; an empty list
                // gives the empty range 0..-1.
                for (index in 0..mData.size - 1) {
                    if (mData[index].id == event.id) {
                        // commentNum is held as a string, so it is parsed, incremented and written
                        // back, for example "4" becomes "5".
                        mData[index].setCommentNum((mData[index].commentNum.toInt() + 1).toString())
                        if (mType == 1) {
                            mFocusAdapter.notifyItemChanged(index)
                        } else {
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
            2 -> {
                for (index in 0..mData.size - 1) {
                    if (mData[index].id == event.id) {
                        mData[index].isLike = event.isLike
                        // The count is taken from the event rather than adjusted locally, so
                        // repeated events for the same like do not drift the number.
                        mData[index].setFabulous(event.likeNum)
                        if (mType == 1) {
                            mFocusAdapter.notifyItemChanged(index)
                        } else {
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
