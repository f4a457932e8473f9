/*
 * Runs a search screen with three parts: hot recommendations from the server, shown as tags and as
 * a grid; a history of search terms saved on the device; and a paged result list inside the srl
 * refresh layout. init sets things up in order: adapters, the recommendation request, the refresh
 * and load-more handlers, the history tags, then the click and keyboard listeners. A search starts
 * from the keyboard search action or a history tag: either one sets mSearchKey, shows srl and
 * calls autoRefresh, which fetches page 1, and load-more appends later pages to mSearchData.
 * History is kept in mSearchHistory, written as JSON by saveHistory, and redrawn through
 * notifyHistoryChange, with mIsExposed and mIsShowDelete deciding how each tag renders.
 */
package com.renlania.jz.v1.ui.home

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.ui.home.sender.FirstPageSearchHotRecommendSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.night_store_activity.banner.HotRecommendBean.DataBean
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ui.home.adapter.SearchRecommendAdapter
import com.renlania.jz.v1.ui.home.adapter.SearchResultAdapter
import com.renlania.jz.v1.ui.home.entity.SearchEntity
import com.renlania.jz.v1.ui.home.entity.SearchEntityItem
import com.renlania.jz.v1.ui.home.sender.GetSearchDataSender
import com.renlania.jz.v1.ui.home.widget.FlowLayout
import com.renlania.jz.v1.ui.home.widget.TagFlowLayout
import com.renlania.jz.v1.utils.WebViewUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_search.*

/**
 * des:搜索界面
 */
class SearchActivity : BaseActivity() {
    // Adapter for the two-column rv_recommend grid, created in initRecycler and used here only to
    // route item clicks.
    private var mRecommendAdapter: SearchRecommendAdapter? = null
    // Read from the "storeType" intent extra, default 1, and sent with every search page request.
    private var storeType = 0
    // Whether the history list is expanded: true sets the flow layout limit to mMaxMaxCount, false
    // to mMinMaxCount.
    var mIsExposed = false
    // Delete mode: when true, history tags show their close icon and ll_delete replaces iv_delete.
    var mIsShowDelete = false
    // Replaced as a whole by each successful recommendation response.
    private var mRecommendData = arrayListOf<DataBean>()
    // Starts true, so the grid is visible and the open-eye icon matches until iv_recommend is
    // tapped.
    var mRecommendVisible = true
    // Newest term first, because addHistory inserts at index 0. The history TagAdapter holds this
    // same list object, so the in-place removeAt, clear and add calls show up on the next
    // notifyHistoryChange.
    private var mSearchHistory = arrayListOf<String>()
    private var mSearchResultAdapter: SearchResultAdapter? = null
    // The list shown in rv_search: a refresh replaces it with the response list, and load-more
    // appends to it.
    var mSearchData = arrayListOf<SearchEntityItem>()
    // One-based page of the last request: reset to 1 on refresh, raised before a load-more request
    // and lowered again if that request fails, so a retry asks for the same page.
    var mPageNo = 1
    // Search term sent with each page request; it is set before every autoRefresh call.
    var mSearchKey = ""
    // Tag limit while history is expanded; addHistory also uses it as the most entries it stores.
    private var mMaxMaxCount = 10
    // Tag limit while history is collapsed; also the number of entries from which the expand
    // control appears.
    private var mMinMaxCount = 6
    override fun getLayout(): Int = R.layout.activity_search

    // Order matters: the adapters must exist before listeners are attached to them in setListener,
    // and srl's handler must be set before any autoRefresh a history tap can trigger.
    override fun init() {
        storeType = intent.getIntExtra("storeType", 1)
        initRecycler()
        getRecommendData()
        initSearchData()
        getSearchHistory()
        setListener()
    }

    // Loads the saved history and installs the adapter that turns each entry into a tag. An empty
    // stored string keeps the empty list; the !! throws if SPUtils returns null.
    private fun getSearchHistory() {
        val string: String = SPUtils.getString("search_history", "")!!
        if (string.isNotEmpty()) {
            mSearchHistory = JsonUtil.convertJsonToList(
                string,
                String::class.java
            ) as ArrayList<String>
        }
        // The history always starts collapsed, which matches mIsExposed starting false.
        flow_layout.setMaxCount(mMinMaxCount)
        flow_layout.setAdapter(object : com.renlania.jz.v1.ui.home.widget.TagAdapter<String>(
            mSearchHistory
        ) {
            // Called for each visible position whenever the layout rebuilds, so every branch below
            // reads mIsExposed and mIsShowDelete as they are at rebuild time.
            override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                val view: View = LayoutInflater.from(this@SearchActivity).inflate(
                    R.layout.item_search_history, flow_layout, false
                ) as FrameLayout
                val tv_history = view.findViewById<TextView>(R.id.tv_history)
                tv_history.text = s
                // A cell turns into the expand/collapse control instead of a history entry in two
                // cases. Collapsed: there are at least mMinMaxCount entries and this is the last
                // visible slot. Expanded: this is the last entry and it sits at or past that slot.
                // For example, with 8 entries collapsed, position 5 hides its text and shows the
                // arrow. Expanded, position 7 keeps its text, hides its close icon and shows the arrow.
                if (mSearchHistory.size >= mMinMaxCount && position == mMinMaxCount - 1 && !mIsExposed
                    || mIsExposed && position == mSearchHistory.size - 1 && position >= mMinMaxCount - 1
                ) { //展开
                    val iv_close: ImageView = view.findViewById(R.id.iv_close)
                    iv_close.visibility = View.GONE
                    val tv_history = view.findViewById<TextView>(R.id.tv_history)
                    // Collapsed, the cell shows only the arrow. Expanded, the last entry keeps its
                    // text and gets the arrow beside it.
                    if (!mIsExposed) tv_history.visibility = View.GONE
                    val iv_up_down = view.findViewById<ImageView>(R.id.iv_up_down)
                    iv_up_down.visibility = View.VISIBLE
                    iv_up_down.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            val currentTime = System.currentTimeMillis()
                            // Tap throttle: the handler runs only if more than 500 ms have passed
                            // since the time recorded on this view, or the view is Checkable. The
                            // same guard is repeated on every clickable view in this class.
                            if(!(currentTime - iv_up_down.getLastClickTime() > 500 || iv_up_down is Checkable)) return
                            iv_up_down.setLastClickTime(currentTime)
                            // Flips the state and sets the matching tag limit. Hiding the arrow
                            // here only changes the old cell, because notifyHistoryChange then
                            // rebuilds every tag and places the arrow in its new slot.
                            mIsExposed = !mIsExposed
                            if (mIsExposed) {
                                flow_layout.setMaxCount(mMaxMaxCount)
                                val iv_up_down = view.findViewById<ImageView>(R.id.iv_up_down)
                                iv_up_down.visibility = View.GONE
                            } else {
                                flow_layout.setMaxCount(mMinMaxCount)
                                val iv_up_down = view.findViewById<ImageView>(R.id.iv_up_down)
                                iv_up_down.visibility = View.GONE
                            }
                            notifyHistoryChange()
                        }

                    })
                } else {
                    val iv_up_down = view.findViewById<ImageView>(R.id.iv_up_down)
                    iv_up_down.visibility = View.GONE
                    // In delete mode each normal tag gets a close icon that removes its own entry.
                    if (mIsShowDelete) {
                        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
                        iv_close.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                val currentTime = System.currentTimeMillis()
                                if(!(currentTime - iv_close.getLastClickTime() > 500 || iv_close is Checkable)) return
                                iv_close.setLastClickTime(currentTime)
                                // position is the one captured when this tag was built. Saving and
                                // redrawing at once rebuilds all tags, so the remaining tags get
                                // fresh positions.
                                mSearchHistory.removeAt(position)
                                saveHistory()
                                notifyHistoryChange()
                            }

                        })
                        iv_close.visibility = View.VISIBLE
                    } else {
                        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
                        iv_close.visibility = View.GONE
                    }
                    val tv_history = view.findViewById<TextView>(R.id.tv_history)
                    // Tapping a history term searches it again without calling addHistory, so the
                    // history order stays the same.
                    tv_history.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            val currentTime = System.currentTimeMillis()
                            if(!(currentTime - tv_history.getLastClickTime() > 500 || tv_history is Checkable)) return
                            tv_history.setLastClickTime(currentTime)
                            et_search.setText(s)
                            srl.visibility = View.VISIBLE
                            // s comes from the history list, which holds only non-null strings, so
                            // the !! holds here.
                            mSearchKey = s!!
                            srl.autoRefresh()
                        }

                    })

                }
                return view
            }
        })
        notifyHistoryChange()
    }

    // Sets up a two-column vertical grid for recommendations and a linear list for search results,
    // and routes grid taps.
    private fun initRecycler() {
        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        rv_recommend.layoutManager = gridLayoutManager
        mRecommendAdapter = SearchRecommendAdapter()
        rv_recommend.adapter = mRecommendAdapter
        rv_search.layoutManager = LinearLayoutManager(this)
        // Adds 10 dp gaps between the two columns and rows, with no gap at the outer edges.
        rv_recommend.addItemDecoration(
            GridViewSpaceDecoration(
                DisplayUtils.dp2px(
                    this@SearchActivity,
                    10f
                ),column = 2,includeEdge = false)
        )
        mSearchResultAdapter = SearchResultAdapter()
        rv_search.adapter = mSearchResultAdapter
        mRecommendAdapter?.setOnItemClickListener(object :OnItemClickListener<DataBean>{
            override fun onItemClick(view: View, item: DataBean, position: Int) {
                // recommendBrand picks the target: 1 opens store detail, 2 opens a web detail
                // page, and any other value opens PictureDynamicActivity. Each one receives
                // recommendDetails.
                when(item.recommendBrand){
                    1->{
                        StoreDetailActivity.launch(this@SearchActivity,item.recommendDetails)
                    }
                    2->{
                        WebViewUtils.startActDetail(
                            this@SearchActivity,
                            item.recommendDetails
                        )
                    }
                    else->{
                        PictureDynamicActivity.launch(
                            this@SearchActivity,item.recommendDetails
                        )
                    }

                }
            }

        })
    }

    // Requests hot recommendations once at startup. On success the response is treated as a list
    // of DataBean, shown as tags in flow_recommend and stored in mRecommendData.
    private fun getRecommendData() {
        FirstPageSearchHotRecommendSender().post(this,object :BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                mRecommendData = content as ArrayList<DataBean>
                flow_recommend.setAdapter(object : com.renlania.jz.v1.ui.home.widget.TagAdapter<DataBean>(
                    content
                ) {
                    override fun getView(parent: FlowLayout?, position: Int, t: DataBean?): View {
                        val view: View = LayoutInflater.from(this@SearchActivity).inflate(
                            R.layout.layout_flowlayout_hot_item, parent as ViewGroup?, false
                        )
                        val tv_title = view.findViewById<TextView>(R.id.tv_title)
                        // A null bean leaves the tag text null, so the TextView shows empty.
                        tv_title.text = t?.name
                        return view
                    }
                })
                flow_recommend.setOnTagClickListener(object :TagFlowLayout.OnTagClickListener{
                    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                        // Routes a tag tap the same way as a grid item tap, indexing the response
                        // list by the tapped position.
                        when(content[position].recommendBrand){
                            1->{
                                StoreDetailActivity.launch(this@SearchActivity,content[position].recommendDetails)
                            }
                            2->{
                                WebViewUtils.startActDetail(
                                    this@SearchActivity,
                                    content[position].recommendDetails
                                )
                            }
                            else->{
                                PictureDynamicActivity.launch(this@SearchActivity,content[position].recommendDetails)
                            }

                        }
                        // Returning true marks the tap as handled by this listener.
                        return true
                    }

                })
            }
        })
    }

    // Attaches every user-action handler after the views and adapters exist.
    private fun setListener() {
        iv_recommend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if(!(currentTime - iv_recommend.getLastClickTime() > 500 || iv_recommend is Checkable)) return
                iv_recommend.setLastClickTime(currentTime)
                // Toggles the recommendation grid and switches the eye icon so it matches.
                mRecommendVisible = !mRecommendVisible
                iv_recommend.setImageResource(
                    if (mRecommendVisible) {
                        R.drawable.ic_eye_open
                    } else {
                        R.drawable.ic_eye_close
                    }
                )
                rv_recommend.visibility = if (mRecommendVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        })
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action is handled here; other actions return false so
                // the default editor behavior runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val et_search = this@SearchActivity.et_search
                    val toString = et_search.text.toString()
                    // The trim drops every character at or below a space. Input made only of such
                    // characters shows a toast and is consumed without searching. A valid term is
                    // stored untrimmed.
                    if (toString.trim { it <= ' ' }.isNotEmpty()) {
                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                        )
                        val et_search = this@SearchActivity.et_search
                        mSearchKey = et_search.text.toString()
                        // The term is added to history before the search runs, so it appears at
                        // the top even if the request fails.
                        addHistory(mSearchKey)
                        // autoRefresh triggers onRefresh in initSearchData, which loads page 1 for
                        // mSearchKey.
                        if (srl.visibility == View.GONE) srl.visibility = View.VISIBLE
                        srl.autoRefresh()
                        return true
                    } else {
                        ToastUtils.show("搜索内容不能为空哦~")
                        return true
                    }
                }
                return false
            }
        })
        tv_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if(!(currentTime - tv_cancel.getLastClickTime() > 500 || tv_cancel is Checkable)) return
                tv_cancel.setLastClickTime(currentTime)
                // Cancel goes back one step: while results are shown it hides them and empties the
                // result list, otherwise it closes the screen.
                if (this@SearchActivity.srl.visibility == View.VISIBLE) {
                    this@SearchActivity.srl.visibility = View.GONE
                    mSearchData.clear()
                } else {
                    finish()
                }
            }

        })
        iv_delete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if(!(currentTime - iv_delete.getLastClickTime() > 500 || iv_delete is Checkable)) return
                iv_delete.setLastClickTime(currentTime)
                // Enters or leaves delete mode, swaps iv_delete for ll_delete, and redraws so
                // close icons appear or disappear.
                mIsShowDelete = !mIsShowDelete
                ll_delete.visibility = if (mIsShowDelete) View.VISIBLE else View.GONE
                iv_delete.visibility = if (mIsShowDelete) View.GONE else View.VISIBLE
                notifyHistoryChange()
            }

        })
        tv_complete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if(!(currentTime - tv_complete.getLastClickTime() > 500 || tv_complete is Checkable)) return
                tv_complete.setLastClickTime(currentTime)
                // Flips mIsShowDelete and sets the views to the normal layout, with ll_delete
                // hidden and iv_delete shown.
                mIsShowDelete = !mIsShowDelete
                ll_delete.visibility = View.GONE
                iv_delete.visibility = View.VISIBLE
                notifyHistoryChange()
            }

        })
        tv_delete_all.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if(!(currentTime - tv_delete_all.getLastClickTime() > 500 || tv_delete_all is Checkable)) return
                tv_delete_all.setLastClickTime(currentTime)
                // History is cleared, saved and redrawn only when the dialog is confirmed; cancel
                // just closes it.
                val tipDialog = TipsDialog(this@SearchActivity).builder().setTitle("确定删除所有搜索历史吗？")
                tipDialog.setOnConfirmListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            mSearchHistory.clear()
                            saveHistory()
                            tipDialog.dismiss()
                            notifyHistoryChange()
                        }

                    })
                    .setOnCancelListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            tipDialog.dismiss()
                        }

                    })
                tipDialog.show()
            }

        })
        mSearchResultAdapter?.setOnItemClickListener(object :OnItemClickListener<SearchEntityItem>{
            override fun onItemClick(view: View, item: SearchEntityItem, position: Int) {
                // A result tap opens store detail for that item's storeId.
                StoreDetailActivity.launch(this@SearchActivity,item.storeId)
            }

        })
    }

    // Adds a searched term. Empty terms are ignored. A term already in history is left where it
    // is, not moved to the front. When the list is full, index 9, the oldest entry, is dropped
    // first. Example: 10 entries plus a new term means removeAt(9) leaves 9, then insert at 0
    // gives 10 again.
    private fun addHistory(key: String) {
        if (key.isEmpty()) return
        for (datum in mSearchHistory) {
            if (key == datum) {
                return
            }
        }
        if (mSearchHistory.size == mMaxMaxCount) {
            mSearchHistory.removeAt(9)
        }
        mSearchHistory.add(0, key)
        saveHistory()
        notifyHistoryChange()
    }

    // Writes the whole list as JSON under "search_history", the key getSearchHistory reads. It is
    // called after every change so the history survives a restart.
    fun saveHistory() {
        SPUtils.put("search_history", JsonUtil.convertObjToJson(mSearchHistory))
    }


    // Connects srl to the paged search request; both handlers read storeType, mSearchKey and
    // mPageNo at call time.
    private fun initSearchData() {
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always starts again at page 1 with the current mSearchKey.
                mPageNo = 1
                GetSearchDataSender(
                    storeType = storeType,
                    search = mSearchKey,
                    pageNo = mPageNo
                ).post(
                    this@SearchActivity,
                    object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            mSearchData.clear()
                            val entity = content as SearchEntity
                            // When the page just loaded is the last one, load-more is turned off.
                            // Example: totalPage 1 disables it right after page 1.
                            if (entity.totalPage == mPageNo) {
                                srl.finishRefreshWithNoMoreData()
                            }
                            // mSearchData now points to the response list, and later load-more
                            // pages are appended to it.
                            mSearchData = entity.list
                            mSearchResultAdapter?.setData(mSearchData)
                            // An empty first page shows the empty state of loading_layout;
                            // otherwise its content is shown.
                            if (mSearchData.isEmpty()) {
                                loading_layout.showEmpty()
                            } else {
                                loading_layout.showContent()
                            }
                            srl.finishRefresh()
                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            // On failure the refresh indicator stops and the current results stay
                            // as they are.
                            srl.finishRefresh()
                        }
                    })
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next page before the request, so the request sends the new number.
                mPageNo++
                GetSearchDataSender(
                    storeType = storeType,
                    search = mSearchKey,
                    pageNo = mPageNo
                ).post(this@SearchActivity,
                    object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            val entity = content as SearchEntity
                            // Same last-page check as refresh: reaching totalPage stops further
                            // load-more calls.
                            if (entity.totalPage == mPageNo) {
                                srl.finishRefreshWithNoMoreData()
                            }
                            // Appends the new page and passes the whole list back to the adapter.
                            mSearchData.addAll(entity.list)
                            mSearchResultAdapter?.setData(mSearchData)
                            srl.finishLoadMore()
                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            // Undoes the page increment, so the next load-more asks for the same
                            // page again.
                            mPageNo--
                            srl.finishLoadMore()
                        }
                    })
            }

        })
    }

    // Rebuilds every history tag through the adapter's getView, picking up list changes, the
    // expand state and delete mode at once.
    fun notifyHistoryChange() {
        flow_layout.adapter.notifyDataChanged()
    }
}
