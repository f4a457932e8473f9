/*
 * Shows one topic's recommended posts in a two-column staggered grid with pull to refresh and
 * paging. newInstance stores the topic id in the arguments; init reads it, sets up the list and
 * loading layout, then getData registers the refresh and load-more listener and starts the first
 * refresh. Both callbacks share pageNo, dataList and one request object: refresh resets them to
 * page 1 and an empty list, load-more advances the page and appends, and each response passes the
 * whole dataList to the adapter. The parent calls update to reload and onDynamicChange to patch
 * items in place.
 */
package com.renlania.jz.user.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.user.adpter.DynamicRecommendAdapter_
import com.renlania.jz.user.widget.StaggeredLayoutDecoration
import com.renlania.jz.v1.entity.req.DynamicListReq
import com.renlania.jz.v1.entity.resp.DynamicBean
import com.renlania.jz.v1.entity.resp.DynamicListBean
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import ezy.ui.layout.LoadingLayout

class DynamicRecommendSubFragment : BaseFragment() {
    companion object {
        fun newInstance(topicId: String): DynamicRecommendSubFragment {
            return DynamicRecommendSubFragment().apply {
                arguments = Bundle().apply {
                    putString("topicId", topicId)
                }
            }
        }
    }

    val adapter: DynamicRecommendAdapter_ by lazy { DynamicRecommendAdapter_() }
    /**
     * Last page asked for; starts at 1, is raised before each load-more request and lowered again
     * if that request fails.
     */
    var pageNo = 1
    /**
     * Stays empty when the arguments are missing or hold no topicId.
     */
    var topicId = ""
    /**
     * All items loaded so far across pages; it is the list handed to the adapter after every
     * response.
     */
    var dataList = arrayListOf<DynamicBean>()

    override fun getLayout(): Int {
        return R.layout.fragment_dynamic_recommend_sub
    }

    override fun init() {
        view?.findViewById<RecyclerView>(R.id.rv_content)?.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view?.findViewById<RecyclerView>(R.id.rv_content)?.setBackgroundResource(R.color.theme_black_strong)
        view?.findViewById<RecyclerView>(R.id.rv_content)?.addItemDecoration(StaggeredLayoutDecoration())
        view?.findViewById<RecyclerView>(R.id.rv_content)?.adapter = adapter
        // Must run before getData, because the request copies topicId when it is built.
        arguments?.let {
            topicId = it.getString("topicId", "")
        }
        // Content is shown first; the empty state appears only after a successful response leaves
        // dataList empty.
        view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
        view?.findViewById<LoadingLayout>(R.id.loading_layout)?.setEmptyImage(R.drawable.ic_no_data)
        view?.findViewById<LoadingLayout>(R.id.loading_layout)?.setEmptyText("")
        getData()
    }

    fun getData() {
        // One request object shared by both callbacks; only its pageNo changes between calls.
        val req = DynamicListReq(topicId = topicId, type = DynamicListReq.TYPE_RECOMMEND)
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNo = 1
                    req.pageNo = 1
                    // The list is cleared before the response arrives, so a failed refresh leaves
                    // it empty until the next success.
                    dataList.clear()
                    HttpUtils.getDynamicList(req, object : OnResponseListener<DynamicListBean> {
                        override fun onSuccess(data: DynamicListBean?, msg: String) {
                            view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
                            if (data != null) {
                                dataList.addAll(data.list)
                                adapter.setData(dataList)
                                // The end is reached once pageNo is at or past totalPage. For example,
                                // with totalPage 3, load-more is closed after the third page arrives.
                                if (data.totalPage <= pageNo) {
                                    refreshLayout.finishLoadMoreWithNoMoreData()
                                    // Together these end further load-more for this list.
                                    refreshLayout.setNoMoreData(true)
                                }
                                if (dataList.isEmpty()) {
                                    view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showEmpty()
                                }
                            }
                            // The refresh indicator is closed on success and on error alike.
                            refreshLayout.finishRefresh()
                        }

                        override fun onError(error: String) {
                            ToastUtils.show(error)
                            refreshLayout.finishRefresh()
                        }
                    })
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Pre-increment keeps the field and the request in step: from page 1 this asks
                    // for page 2.
                    req.pageNo = ++pageNo

                    HttpUtils.getDynamicList(req, object : OnResponseListener<DynamicListBean> {
                        override fun onSuccess(data: DynamicListBean?, msg: String) {
                            view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
                            if (data != null) {
                                dataList.addAll(data.list)
                                adapter.setData(dataList)
                                // With totalPage 2, loading page 2 closes load-more.
                                if (data.totalPage <= pageNo) {
                                    refreshLayout.finishLoadMoreWithNoMoreData()
                                    refreshLayout.setNoMoreData(true)
                                }
                                if (dataList.isEmpty()) {
                                    view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showEmpty()
                                }
                            }
                            refreshLayout.finishLoadMore()
                        }

                        override fun onError(error: String) {
                            ToastUtils.show(error)
                            // Rolls the page back so the next load-more asks for the same page
                            // again: a failed page 3 resets pageNo to 2, and the retry asks for 3.
                            --pageNo
                            refreshLayout.finishLoadMore()
                        }
                    })
                }

            })
        // Fires onRefresh, which loads page 1.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()

    }

    /**
     * Reloads from page 1 through the same refresh path, so the listener from getData must already
     * be registered.
     */
    fun update() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()

    }

    fun onDynamicChange(event: DynamicChangeEvent) {
        // Items are matched by id. Type 1 adds one to commentNum; type 2 copies isLike and likeNum
        // into isLike and fabulous; any other type changes nothing. The loop keeps going after a
        // match, so every item with that id is changed, and each match redraws the whole list.
        when(event.type){
            1->{
                for (i in dataList.indices) {
                    if (dataList[i].id == event.id) {
                        dataList[i].commentNum += 1
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            2->{
                for (i in dataList.indices) {
                    if (dataList[i].id == event.id) {
                        dataList[i].isLike = event.isLike
                        dataList[i].fabulous = event.likeNum
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }

}
