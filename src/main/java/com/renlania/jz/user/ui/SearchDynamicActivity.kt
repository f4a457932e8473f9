/*
 * Drives a search screen for dynamics: it shows hot recommendations and a locally stored search
 * history as tag flows, offers topic suggestions while the user types, and shows paged search
 * results in a two-column grid. Typing posts a delayed handler message that fetches suggestions
 * into the tips list. Tapping a suggestion or history tag sets mSearchKey, which searchDynamic
 * records in history and uses for page 1 of the results. Pull-to-refresh and load-more page
 * through the same key using mPageNo. The tips list and the result refresh layout take turns being
 * visible, and the cancel button backs out of them step by step.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.ui.home.sender.FirstPageSearchHotRecommendSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.night_store_activity.banner.HotRecommendBean
import com.renlania.jz.user.adpter.DynamicRecommendAdapter_
import com.renlania.jz.user.adpter.DynamicTipsAdapter
import com.renlania.jz.user.widget.StaggeredLayoutDecoration
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.req.DynamicListReq
import com.renlania.jz.v1.entity.req.DynamicTopicSearchReq
import com.renlania.jz.v1.entity.resp.DynamicBean
import com.renlania.jz.v1.entity.resp.DynamicListBean
import com.renlania.jz.v1.entity.resp.DynamicTopicSearchBean
import com.renlania.jz.v1.entity.resp.DynamicTopicSearchItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.home.widget.FlowLayout
import com.renlania.jz.v1.ui.home.widget.TagAdapter
import com.renlania.jz.v1.ui.home.widget.TagFlowLayout
import com.renlania.jz.v1.utils.KeyInputManager
import com.renlania.jz.v1.utils.WebViewUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_search_dynamic.*
import kotlinx.android.synthetic.main.item_search_history.view.*

class SearchDynamicActivity : BaseActivity() {
    // Starts the screen with no extras, so every search begins from an empty query.
    companion object {
        fun launch(from: Activity) {
            val intent = Intent(from, SearchDynamicActivity::class.java)
            from.startActivity(intent)
        }
    }

    // True when the history flow is expanded to mMaxMaxCount tags, false when it is collapsed to
    // mMinMaxCount.
    private var mIsExposed = false
    // Delete mode: while true, ordinary history tags show a close icon that removes that entry.
    private var mIsShowDelete = false
    private var mRecommendVisible = false
    private var mRecommendData: ArrayList<HotRecommendBean.DataBean> = ArrayList()
    // Most recent first, persisted as JSON under "search_dynamic_history"; addHistory caps it at
    // mMaxMaxCount entries.
    private var mSearchHistory = ArrayList<String>()
    // Query used by searchDynamic and by every result page request, including refresh and
    // load-more.
    private var mSearchKey = ""
    // Upper limit both for stored history entries and for tags shown while the history flow is
    // expanded.
    private var mMaxMaxCount = 10
    // Tag limit while the history flow is collapsed; the last of these slots becomes the expand
    // toggle.
    private var mMinMaxCount = 6
    // Accumulates result pages; cleared only when a refresh response arrives.
    private var mSearchData = ArrayList<DynamicBean>()
    // 1-based page of the latest request; raised before a load-more and lowered again if that load
    // fails.
    private var mPageNo = 1

    private val mResultAdapter by lazy {
        DynamicRecommendAdapter_()
    }

    private val mTipsAdapter by lazy {
        DynamicTipsAdapter()
    }

    // Reads the field's text when the message fires, not when it was posted, so only the latest
    // text is searched. Empty text hides the tips; otherwise the results are hidden and
    // suggestions are fetched.
    private val mTipsHandler = Handler { msg ->
        if (et_search.text.toString().isEmpty()) {
            rv_search_tips.visibility = View.GONE
        } else {
            rv_search_tips.visibility = View.VISIBLE
            srl.visibility = View.GONE
            searchTips(et_search.text.toString())
        }
        true
    }

    // initAdapter runs first so both lists have adapters before the network callbacks below fill
    // them.
    override fun init() {
        loading_layout.setEmptyImage(R.drawable.ic_no_data)
        loading_layout.setEmptyText("")

        initAdapter()
        getRecommendData()
        getSearchHistory()
        setListener()
    }

    private fun initAdapter() {
        rv_search_result.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_search_result.addItemDecoration(StaggeredLayoutDecoration())
        rv_search_result.adapter = mResultAdapter

        rv_search_tips.layoutManager = LinearLayoutManager(this)
        rv_search_tips.adapter = mTipsAdapter
    }

    private fun getSearchHistory() {
        // An empty stored string means there is no history yet, and the empty list is kept.
        val searchHistory = SPUtils.getString("search_dynamic_history", "")!!
        if (searchHistory.isNotEmpty()) {
            val list = JsonUtil.convertJsonToList(
                searchHistory,
                String::class.java
            )
            // The tag adapter below is built with this same list object, and all later edits
            // change it in place (removeAt, add, clear) rather than replacing it.
            mSearchHistory = list as ArrayList<String>
        }
        // History starts collapsed.
        flow_layout.setMaxCount(mMinMaxCount)
        flow_layout.setAdapter(object : TagAdapter<String>(mSearchHistory) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tagView = LayoutInflater.from(this@SearchDynamicActivity).inflate(
                    R.layout.item_search_history,
                    flow_layout,
                    false
                ) as FrameLayout
                val itemTv = tagView.findViewById<TextView>(R.id.tv_history)

                itemTv.text = t

                // This slot becomes the expand/collapse toggle instead of a history entry. When
                // collapsed, it is the 6th tag (index mMinMaxCount - 1 = 5), but only if there are
                // at least 6 entries. When expanded, it is the last entry, but only if that entry
                // is at index 5 or later. Its close icon is hidden, and its text while collapsed.
                if ((mSearchHistory.size >= mMinMaxCount && position == mMinMaxCount - 1 && !mIsExposed)
                    || mIsExposed && position == mSearchHistory.size - 1 && position >= mMinMaxCount - 1
                ) {
                    tagView.iv_close.visibility = View.GONE
                    if (!mIsExposed) itemTv.visibility = View.GONE
                    tagView.iv_up_down.visibility = View.VISIBLE
                    // Flips between expanded and collapsed and swaps the tag limit. The rebind
                    // from notifyHistoryChange then decides again which slot holds the toggle.
                    tagView.iv_up_down.onClick {
                        mIsExposed = !mIsExposed
                        if (mIsExposed) {
                            flow_layout.setMaxCount(mMaxMaxCount)
                            tagView.iv_up_down.visibility = View.GONE
                        } else {
                            flow_layout.setMaxCount(mMinMaxCount)
                            tagView.iv_up_down.visibility = View.GONE
                        }
                        notifyHistoryChange()
                    }
                } else {
                    tagView.iv_up_down.visibility = View.GONE
                    if (mIsShowDelete) {
                        tagView.iv_close.visibility = View.VISIBLE
                        // Removes by the position bound to this tag; the rebind afterwards
                        // renumbers the remaining tags.
                        tagView.iv_close.onClick {
                            mSearchHistory.removeAt(position)
                            saveHistory()
                            notifyHistoryChange()
                        }
                    } else {
                        tagView.iv_close.visibility = View.GONE
                    }
                    // addHistory moves the key to the front here, so the addHistory inside
                    // searchDynamic finds it at index 0 and only saves again.
                    itemTv.onClick {
                        mSearchKey = t!!
                        addHistory(t)
                        searchDynamic()
                        if (srl.visibility == View.GONE || srl.visibility == View.INVISIBLE) {
                            srl.visibility = View.VISIBLE
                        }
                    }
                }
                return tagView
            }
        })
        notifyHistoryChange()
    }

    // 热门推荐
    private fun getRecommendData() {
        // The response is cast to a list of recommendation beans and shown as tags.
        FirstPageSearchHotRecommendSender().post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)

                mRecommendData = content as ArrayList<HotRecommendBean.DataBean>;
                val adapter: TagAdapter<HotRecommendBean.DataBean> =
                    object : TagAdapter<HotRecommendBean.DataBean>(
                        content as ArrayList<HotRecommendBean.DataBean>,
                    ) {
                        override fun getView(
                            parent: FlowLayout?,
                            position: Int,
                            t: HotRecommendBean.DataBean?
                        ): View {
                            val view: View = LayoutInflater.from(this@SearchDynamicActivity)
                                .inflate(R.layout.layout_flowlayout_hot_item, parent, false)
                            val textView = view.findViewById<TextView>(R.id.tv_title)
                            textView.text = t?.getName()
                            return view
                        }
                    }
                flow_recommend.adapter = adapter
                flow_recommend.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(
                        view: View?,
                        position: Int,
                        parent: FlowLayout?
                    ): Boolean {
                        // content is the same list that was given to the adapter, so the position
                        // maps straight to the tapped bean.
                        val bean = content[position]

                        // Brand 1 opens a store detail, 2 opens a web activity page, and any other
                        // value opens a picture dynamic. Each is given the bean's recommend
                        // details.
                        when (bean.getRecommendBrand()) {
                            1 -> {
                                StoreDetailActivity.launch(
                                    this@SearchDynamicActivity,
                                    bean.getRecommendDetails()
                                )
                            }

                            2 -> {
                                WebViewUtils.startActDetail(
                                    this@SearchDynamicActivity,
                                    bean.getRecommendDetails()
                                )
                            }

                            else -> {
                                PictureDynamicActivity.launch(
                                    this@SearchDynamicActivity,
                                    bean.getRecommendDetails()
                                )
                            }
                        }
                        return true
                    }
                })
            }
        })
    }

    private fun setListener() {
        iv_recommend.onClick {
            mRecommendVisible = !mRecommendVisible
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Debounce: each change cancels the pending message and posts a new one 500 ms later.
            // Typing "abc" quickly therefore sends one suggestion request, for "abc".
            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mTipsHandler.removeMessages(1)
                mTipsHandler.sendEmptyMessageDelayed(1, 500)
                // Shown at once; if the text ends up empty, the handler hides it again when it
                // fires.
                if (rv_search_tips.visibility == View.GONE) {
                    rv_search_tips.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Backs out one layer: from results to the tips (hidden if there are no tips), from tips
        // to the bare history screen, and from there closes the activity.
        tv_cancel.setOnClickListener {
            if (srl.visibility == View.VISIBLE) {
                srl.visibility = View.GONE
                rv_search_tips.visibility = View.VISIBLE
                if (mTipsAdapter.dataList.isEmpty()) {
                    rv_search_tips.visibility = View.GONE
                }
            } else {
                if (rv_search_tips.visibility == View.VISIBLE) {
                    rv_search_tips.visibility = View.GONE
                } else {
                    finish()
                }
            }
        }

        // Flips delete mode, shows the delete bar in place of the icon, and re-renders so the tags
        // gain or lose their close icons.
        iv_delete.onClick {
            mIsShowDelete = !mIsShowDelete
            ll_delete.visibility = if (mIsShowDelete) View.VISIBLE else View.GONE
            iv_delete.visibility = if (mIsShowDelete) View.GONE else View.VISIBLE
            notifyHistoryChange()
        }

        // Hides the bar, brings back the delete icon, flips the flag and re-renders the tags.
        tv_complete.onClick {
            mIsShowDelete = !mIsShowDelete
            ll_delete.visibility = View.GONE
            iv_delete.visibility = View.VISIBLE
            notifyHistoryChange()
        }

        tv_delete_all.onClick {
            // Asks for confirmation before clearing everything; only confirm clears, saves and
            // re-renders.
            val dialog = TipsDialog(this).builder().setTitle("确定删除所有搜索历史吗？")
            dialog.setOnConfirmListener {
                mSearchHistory.clear()
                saveHistory()
                dialog.dismiss()
                notifyHistoryChange()
            }.setOnCancelListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        // Searches the tapped suggestion's subject, switches from tips to results, and hides the
        // soft keyboard.
        mTipsAdapter.setOnItemClickListener(object : OnItemClickListener<DynamicTopicSearchItem> {
            override fun onItemClick(view: View, item: DynamicTopicSearchItem, position: Int) {
                mSearchKey = item.subject
                searchDynamic()
                rv_search_tips.visibility = View.GONE
                if (srl.visibility == View.GONE || srl.visibility == View.INVISIBLE) {
                    srl.visibility = View.VISIBLE
                }
                KeyInputManager.hideInput(this@SearchDynamicActivity, window)
            }
        })

        // Refresh reloads from page 1; load-more asks for the next page with the same key.
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getSearchDynamicData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getSearchDynamicData(true)
            }
        })
    }

    // Empty keys are ignored. A key already in the list moves to the front: [a, b, c] plus "c"
    // gives [c, a, b], with no duplicate.
    fun addHistory(item: String) {
        if (item.isEmpty()) return
        // 去重策略
        for (index in 0 until mSearchHistory.size) {
            if (item == mSearchHistory[index]) {
                mSearchHistory.removeAt(index)
                mSearchHistory.add(0, item)
                saveHistory()
                notifyHistoryChange()
                return
            }
        }

        // Index 9 is the last slot while mMaxMaxCount is 10, so a full list drops its oldest entry
        // and stays at 10 after the insert.
        if (mSearchHistory.size == mMaxMaxCount) {
            mSearchHistory.removeAt(9)
        }
        mSearchHistory.add(0, item)
        saveHistory()
        notifyHistoryChange()
    }

    // Writes the whole list as JSON under the key that getSearchHistory reads at startup.
    fun saveHistory() {
        val json = JsonUtil.convertObjToJson(mSearchHistory)
        SPUtils.put("search_dynamic_history", json)
    }

    private fun searchTips(keywords: String) {
        val dynamicTopicSearchReq = DynamicTopicSearchReq(keywords)
        HttpUtils.searchDynamicTopic(dynamicTopicSearchReq, object :
            OnResponseListener<DynamicTopicSearchBean> {
            // Each item is stamped with the keywords it was fetched for. A null response leaves
            // the previous suggestions in place.
            override fun onSuccess(data: DynamicTopicSearchBean?, msg: String) {
                if (data != null) {
                    data.list.forEach {
                        it.keyword = keywords
                    }
                    mTipsAdapter.setData(data.list)
                }
            }

            override fun onError(error: String) {
                ToastUtils.show(error)
            }
        })
    }

    // An empty key does nothing. Otherwise the key is recorded in history and the results restart
    // at page 1.
    fun searchDynamic() {
        if (mSearchKey.isEmpty()) return
        addHistory(mSearchKey)
        getSearchDynamicData(true)
    }

    // Rebuilds every history tag, which also re-evaluates the toggle slot, the close icons and the
    // click handlers.
    fun notifyHistoryChange() {
        flow_layout.adapter.notifyDataChanged()
    }

    // 搜索结果
    private fun getSearchDynamicData(refresh: Boolean) {
        // Refresh resets to page 1; load-more raises the page before the request. For example,
        // after page 2 has loaded, load-more requests page 3.
        if (refresh) {
            mPageNo = 1
        } else {
            mPageNo++
        }
        val dynamicListReq = DynamicListReq(
            mSearchKey,
            mPageNo,
            type = DynamicListReq.TYPE_RECOMMEND
        )
        HttpUtils.getDynamicList(dynamicListReq, object : OnResponseListener<DynamicListBean> {
            override fun onSuccess(data: DynamicListBean?, msg: String) {
                // The loading layout leaves its loading state before the null check, so a null
                // response also shows content.
                loading_layout.showContent()
                if (data != null) {
                    if (refresh) {
                        mSearchData.clear()
                    }
                    mSearchData.addAll(data.list)
                    // When the page just fetched reaches the total page count, further load-more is
                    // disabled. For example, totalPage 2 with mPageNo 2 stops paging.
                    if (data.totalPage <= mPageNo) {
                        srl.finishLoadMoreWithNoMoreData()
                        srl.setNoMoreData(true)
                    }
                    // Only an empty combined list, usually after a refresh, shows the empty image.
                    if (mSearchData.isEmpty()) loading_layout.showEmpty()
                    mResultAdapter.setData(mSearchData)
                    if (refresh) {
                        srl.finishRefresh()
                    } else {
                        srl.finishLoadMore()
                    }
                } else {
                    // A success callback with no data is handled like an error.
                    finishFailed(refresh)
                }
            }

            override fun onError(error: String) {
                ToastUtils.show(error)
                finishFailed(refresh)
            }
        })
    }

    private fun finishFailed(refresh: Boolean) {
        if (refresh) {
            srl.finishRefresh(false)
        } else {
            // Undoes the increment so the next load-more retries the same page: a failed page 3
            // leaves mPageNo at 2, and the next load-more asks for page 3 again.
            mPageNo--
            srl.finishLoadMore(false)
        }
    }

    override fun onDestroy() {
        // Drops any pending debounce message so its callback cannot run on this activity's views
        // after destroy.
        mTipsHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // Supplies the layout that holds every view used above.
    override fun getLayout(): Int =
        R.layout.activity_search_dynamic
}
