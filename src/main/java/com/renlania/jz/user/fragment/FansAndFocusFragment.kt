/*
 * Shows a paged list of users for one of two tabs, fans or focus, chosen by the "type" argument
 * that newInstance stores. init sets up the lists and adapters and wires the click handlers, then
 * getData attaches the pull-to-refresh and load-more handler and triggers a refresh, which fetches
 * page 1 through FansAndFocusSender. Refresh, load-more, item clicks and the onFanChange event
 * handler all work on the same mData list and mPageNo counter. Only the focus tab creates the
 * header recommendation list and its follow handling.
 */
package com.renlania.jz.user.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.RecommendUserEntityItem
import com.renlania.jz.my_activity.bean.MyFansAndAttentionBean
import com.renlania.jz.user.adpter.FansAndFocusAdapter
import com.renlania.jz.user.adpter.RecommendAdapter
import com.renlania.jz.user.sender.FansAndFocusSender
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.user.widget.DefaultSpaceDecoration
import com.renlania.jz.v1.event.FanChangeEvent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import ezy.ui.layout.LoadingLayout
import org.greenrobot.eventbus.Subscribe

class FansAndFocusFragment: BaseFragment() {

    /**
     * Assigned in init before setListener runs, since setListener uses it straight away.
     */
    private lateinit var mAdapter: FansAndFocusAdapter

    /**
     * Stays null on the fans tab, so every ?. call on it does nothing there.
     */
    private var mRecommendAdapter: RecommendAdapter? = null

    private var mType = 0
    private var mData = arrayListOf<MyFansAndAttentionBean.ListBean>()
    private var mRecommendData = arrayListOf<RecommendUserEntityItem>()

    /**
     * Page last requested from the server; refresh resets it to 1 and each load-more raises it by
     * one.
     */
    private var mPageNo = 1

    override fun init() {
        requireView().findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        // Needs an arguments bundle, which newInstance supplies; a fragment built without one
        // throws here. Any value other than TYPE_FANS is treated as the focus tab below.
        mType = arguments?.getInt("type")!!

        if (mType == TYPE_FANS){
            requireView().findViewById<RecyclerView>(R.id.rv_header).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_header).visibility = View.VISIBLE

            mRecommendAdapter = RecommendAdapter(requireActivity(),mRecommendData)
            requireView().findViewById<RecyclerView>(R.id.rv_header).layoutManager = LinearLayoutManager(requireActivity())
            requireView().findViewById<RecyclerView>(R.id.rv_header).addItemDecoration(DefaultSpaceDecoration())
            requireView().findViewById<RecyclerView>(R.id.rv_header).adapter = mRecommendAdapter
        }


        // Created after the header branch, so the content list is set up the same way for both
        // tabs.
        mAdapter = FansAndFocusAdapter(requireActivity(), mData, mType)
        requireView().findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(DefaultSpaceDecoration())
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter
        requireView().findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        setListener()
        getData()
    }

    fun getData() {
        // The listener is set before the autoRefresh call below, so that automatic refresh already
        // goes through onRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // Raised before the request and lowered again on failure, so the same page is
                // asked for next time; with pages 1 to 3 loaded it goes to 4, and back to 3 if the
                // call fails.
                mPageNo++
                FansAndFocusSender(mType, mPageNo).post(
                    requireActivity(),
                    object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
                            val bean = content as MyFansAndAttentionBean
                            mData.addAll(bean.list)
                            mAdapter.notifyDataSetChanged()
                            // A last page stops further load-more calls until the next refresh.
                            if (bean.isLastPage){
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                refreshLayout.finishLoadMore()
                            }
                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            mPageNo--
                            refreshLayout.finishLoadMore()
                        }
                    })

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                if (mType == TYPE_FOCUS) getRecommend()
                // Refresh restarts from page 1 and empties the list first, so rows from earlier
                // pages are gone even if this request later fails.
                mPageNo = 1
                mData.clear()
                mAdapter.notifyDataSetChanged()
                FansAndFocusSender(mType, mPageNo).post(
                    requireActivity(),
                    object : BaseSender.OnHttpListener() {

                        override fun onSuccess(content: Any?) {
                            view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
                            val bean = content as MyFansAndAttentionBean
                            mData.addAll(bean.list)
                            if (bean.isLastPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                            // An empty first page switches the whole layout to its empty state
                            // instead of redrawing the list.
                            if (mData.size == 0) {
                                view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showEmpty()
                            }else{
                                mAdapter.notifyDataSetChanged()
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

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    fun setListener(){

        mAdapter.setOnItemClickListener(object : com.renlania.jz.user.adpter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // position indexes mData directly, so this relies on the adapter rows being in the
                // same order as mData.
                val userId: String = mData[position].userId
                HomePageActivity.launch(requireActivity(), userId)
            }
        })

        mRecommendAdapter?.setOnItemClickListener(object : com.renlania.jz.user.adpter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                HomePageActivity.launch(requireActivity(), mRecommendData[position].userId)
            }
        })

        mRecommendAdapter?.setOnFocusChangeListener(object : RecommendAdapter.OnFocusChangeListener{
            override fun onFocusChange(position: Int) {
                // Sends the follow request for the tapped recommended user; the local flag changes
                // only after the request reports success.
                AttentionSender(mRecommendData[position].userId).post(requireActivity(), object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        // Toggles between 1 and 0, so a second success flips it back.
                        mRecommendData[position].isFriend = if (mRecommendData[position].isFriend == 1) 0 else 1
                        ToastUtils.show("关注成功")
                        mRecommendAdapter?.notifyDataSetChanged()
                        getRecommend()
                    }
                })
            }

        })
    }

    /**
     * Finds rows by userId and sets their isFriend flag from event.isFocus. On the fans tab every
     * matching row stays and the list is redrawn. On the focus tab the first match is removed,
     * whether the event is a follow or an unfollow.
     */
    @Subscribe
    fun onFanChange(event: FanChangeEvent){
        for (i in 0 until mData.size){
            if (mData[i].userId == event.id){
                if (event.isFocus){
                    mData[i].setIsFriend(1)
                }else{
                    mData[i].setIsFriend(0)
                }
                if (mType == TYPE_FANS){
                    mAdapter.notifyDataSetChanged()
                }else{
                    try {
                        mData.removeAt(i)
                        mAdapter.notifyDataSetChanged()
                    }catch (e : java.lang.Exception){
                        e.printStackTrace()
                    }
                    // the list has shrunk, so the remaining indices are no longer valid
                    break
                }
            }
        }
    }

    private fun getRecommend(){

    }


    companion object{
        /**
         * Values for the "type" argument; TYPE_FOCUS also turns on the header list and the
         * getRecommend call in onRefresh.
         */
        const val TYPE_FANS = 0
        const val TYPE_FOCUS = 1
        /**
         * Stores the type under the "type" key that init reads back with getInt.
         */
        fun newInstance(type: Int): FansAndFocusFragment {
            val bundle = Bundle()
            bundle.putInt("type",type)
            val fragment = FansAndFocusFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * The layout must contain loading_layout, refresh_layout, rv_header and rv_content, which init
     * and getData look up by id.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_recycler
    }
}
