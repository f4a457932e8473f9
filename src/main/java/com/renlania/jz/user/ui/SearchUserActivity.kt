/*
 * Runs a user search screen with three views: saved past queries shown beside a list of
 * recommended users, paged server results, and an empty notice. showContent switches between these
 * views and records the choice in mCurrentState. init wires both RecyclerViews, shows the history
 * view, loads history, attaches listeners and then requests recommendations; listeners reach the
 * recommend adapter only through ?., so it must exist before initListener runs. Submitting text or
 * tapping a history tag sets mSearchKey and resets mPageNo to 1 before doSearch, while load-more
 * raises mPageNo and appends. History is kept newest first, written to storage on each change and
 * redrawn by notifyHistoryChange.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.entity.RecommendUserEntity
import com.renlania.jz.im.entity.RecommendUserEntityItem
import com.renlania.jz.im.sender.GetRecommendUnFocusSender
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.user.adpter.RecommendAdapter
import com.renlania.jz.user.adpter.SearchUserAdapter
import com.renlania.jz.user.entity.SearchUser
import com.renlania.jz.user.entity.SearchUserEntity
import com.renlania.jz.user.sender.SearchUserSender
import com.renlania.jz.user.widget.DefaultSpaceDecoration
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.ui.home.widget.FlowLayout
import com.renlania.jz.v1.ui.home.widget.MyFlowLayout
import com.renlania.jz.v1.ui.home.widget.TagAdapter
import com.renlania.jz.v1.widget.ClearEditTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SearchUserActivity : BaseActivity() {

    companion object {
        /**
         * Opens the screen from any Activity with no extras; the screen reads no intent data.
         */
        fun launch(from: Activity) {
            from.startActivity(Intent(from, SearchUserActivity::class.java))
        }
    }

    /**
     * True while the history flow allows mMaxMaxCount tags instead of mMinMaxCount; the tag
     * builder reads it to decide where the arrow goes.
     */
    var mIsExposed = false

    /**
     * True in delete mode, where every text tag shows its close icon; toggled by iv_delete and
     * tv_complete, and read when tags are rebuilt.
     */
    var mIsShowDelete = false

    var  mRecommendAdapter:RecommendAdapter?=null;

    /**
     * Newest query at index 0; replaced by the stored list on load, and kept at most 10 long by
     * addHistory.
     */
    var mSearchHistory = ArrayList<String>()

    /**
     * Query text that doSearch sends; set from the edit box or a tapped tag, and reused unchanged
     * by every load-more page.
     */
    var mSearchKey = "";

    /**
     * Expanded tag limit for the flow layout, and also the size at which addHistory starts
     * dropping the oldest query.
     */
    var mMaxMaxCount = 10;

    /**
     * Collapsed tag limit, applied when history first loads.
     */
    var mMinMaxCount = 6;

    /**
     * State codes passed to showContent: history with recommendations, results, and the empty
     * notice.
     */
    val mStateSearch = 1;

    val mStateContent = 2;

    val mStateEmpty = 3;

    /**
     * tv_cancel reads this to decide between going back to the history view and closing the
     * screen.
     */
    var mCurrentState = mStateSearch;

    /**
     * One-based page for the next request: reset to 1 for a new query, raised by load-more, and
     * lowered again if that page fails.
     */
    var mPageNo = 1

    /**
     * Results from every page so far; cleared only when a page 1 response arrives.
     */
    private val mUserList = ArrayList<SearchUserEntity>()
    private val mAdapter: SearchUserAdapter by lazy { SearchUserAdapter(this) }

    /**
     * Recommended users; getRecommend replaces this list with each response, and the adapter
     * callbacks index it by position.
     */
    var mRecommendData = ArrayList<RecommendUserEntityItem>();


    override fun getLayout(): Int = R.layout.activity_search_user

    override fun init() {
        // Built before initListener, which registers its callbacks through ?. and would skip them
        // silently if this were still null.
        mRecommendAdapter = RecommendAdapter(this, mRecommendData)

        findViewById<RecyclerView>(R.id.rv_recommend).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rv_recommend).addItemDecoration(DefaultSpaceDecoration())

        findViewById<RecyclerView>(R.id.rv_recommend).adapter = mRecommendAdapter

        findViewById<RecyclerView>(R.id.rv_search_user).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_search_user).adapter = mAdapter
        // The results list only pages forward; pull-to-refresh is off here.
        findViewById<SmartRefreshLayout>(R.id.srl_search_user).setEnableRefresh(false)
        showContent(mStateSearch);
        getSearchHistory();
        initListener();
        getRecommend();
    }


    /**
     * Loads stored history, then builds the flow adapter whose tags act as search shortcuts,
     * delete buttons and the expand/collapse arrow.
     */
    private fun getSearchHistory() {

        // The stored value is a JSON array of strings; when nothing is stored, mSearchHistory
        // keeps its initial empty list.
        val user_history = SPUtils.getString("search_user_history", "")!!;
        if (user_history.isNotEmpty()) {
            val mHistory : ArrayList<String> = JsonUtil.convertJsonToList(user_history, String::class.java) as ArrayList<String>;
            mSearchHistory = mHistory;
        }

        // History always starts collapsed.
        findViewById<MyFlowLayout>(R.id.flow_layout).setMaxCount(mMinMaxCount);

        findViewById<MyFlowLayout>(R.id.flow_layout).adapter = object : TagAdapter<String>(mSearchHistory) {
            override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                val tag = LayoutInflater.from(this@SearchUserActivity).inflate(
                    R.layout.item_search_history, findViewById<MyFlowLayout>(R.id.flow_layout), false
                ) as FrameLayout
                tag.findViewById<TextView>(R.id.tv_history).text = s;
                // && binds tighter than ||, so this reads as two cases. Collapsed: with at least
                // mMinMaxCount entries, slot mMinMaxCount-1 shows the expand arrow instead of its
                // text. Expanded: the last entry, if at or past that slot, shows the arrow too.
                // Example: 8 entries collapsed means positions 0-4 show text and position 5 holds
                // the arrow.
                if (mSearchHistory.size >= mMinMaxCount && position == mMinMaxCount - 1 && !mIsExposed || mIsExposed && position == mSearchHistory.size - 1 && position >= mMinMaxCount - 1) {
                    tag.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                    // When collapsed, the arrow replaces that tag's text; when expanded, the last
                    // tag keeps its text and shows the arrow beside it.
                    if (!mIsExposed) tag.findViewById<TextView>(R.id.tv_history).visibility = View.GONE
                    tag.findViewById<ImageView>(R.id.iv_up_down).visibility = View.VISIBLE
                    tag.findViewById<ImageView>(R.id.iv_up_down).setOnClickListener {
                        // ignore repeated clicks within 500 ms
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - it.lastClickTime > 500 || it is Checkable) {
                            it.lastClickTime = currentTime
                            // Both branches hide this arrow; the redraw from notifyHistoryChange
                            // then places it again for the new limit.
                            mIsExposed = !mIsExposed
                            if (mIsExposed) {
                                findViewById<MyFlowLayout>(R.id.flow_layout).setMaxCount(mMaxMaxCount);
                                tag.findViewById<ImageView>(R.id.iv_up_down).visibility = View.GONE
                            } else {
                                findViewById<MyFlowLayout>(R.id.flow_layout).setMaxCount(mMinMaxCount);
                                tag.findViewById<ImageView>(R.id.iv_up_down).visibility = View.GONE
                            }
                            notifyHistoryChange()
                        }
                    }
                } else {
                    tag.findViewById<ImageView>(R.id.iv_up_down).visibility = View.GONE
                    if (mIsShowDelete) {
                        tag.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - it.lastClickTime > 500 || it is Checkable) {
                                it.lastClickTime = currentTime
                                // Removes by the position captured when this tag was built, so the
                                // tags are redrawn right after, which keeps each index matched to
                                // its entry.
                                mSearchHistory.removeAt(position)
                                saveHistory();
                                notifyHistoryChange()
                            }
                        }
                        tag.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
                    } else {
                        tag.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                    }
                    tag.findViewById<TextView>(R.id.tv_history).setOnClickListener {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - it.lastClickTime > 500 || it is Checkable) {
                            it.lastClickTime = currentTime
                            // Reruns a past query from page 1 without touching history order.
                            findViewById<ClearEditTextView>(R.id.et_search).setText(s)
                            mSearchKey = s!!;
                            Log.e("DO_SEARCH", "HISTORY_CHANGE");
                            mPageNo = 1;
                            findViewById<SmartRefreshLayout>(R.id.srl_search_user).setNoMoreData(false)
                            doSearch();
                        }
                    }
                }
                return tag
            }
        }
        notifyHistoryChange()
    }

    private fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.srl_search_user).setOnLoadMoreListener {
            // Each load-more asks for the next page of the same mSearchKey.
            mPageNo++;
            doSearch();
        }

        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            // This refresh belongs to the recommendation list and reloads only that list.
            getRecommend();
        }

        mRecommendAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                // position indexes the current mRecommendData, which getRecommend may have swapped
                // for a newer list.
                HomePageActivity.launch(this@SearchUserActivity,mRecommendData[position].userId);
            }
        })

        mRecommendAdapter?.setOnFocusChangeListener(object : RecommendAdapter.OnFocusChangeListener{
            override fun onFocusChange(position: Int) {
                // On success the follow flag is flipped locally and the list redrawn at once, then
                // getRecommend reloads the list from the server.
                AttentionSender(mRecommendData[position].userId)
                    .post(this@SearchUserActivity,object : BaseSender.OnHttpListener(){
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            // A value of 1 becomes 0; any other value becomes 1.
                            mRecommendData[position].isFriend = if (mRecommendData[position].isFriend == 1) 0 else 1
                            ToastUtils.show("关注成功");
                            mRecommendAdapter?.notifyDataSetChanged()
                            getRecommend()
                        }
                    })
            }

        });

        // Only the keyboard search action is handled; returning false for other actions leaves
        // them to default handling.
        findViewById<ClearEditTextView>(R.id.et_search).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Whitespace-only input is rejected, but an accepted query is searched and stored
                // untrimmed.
                if (findViewById<ClearEditTextView>(R.id.et_search).text.toString().trim().isEmpty()) {
                    ToastUtils.show("搜索内容不能为空哦~")
                    return@OnEditorActionListener true;
                }

                val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                mSearchKey = findViewById<ClearEditTextView>(R.id.et_search).text.toString();

                // addHistory ignores an exact duplicate, so repeating a query does not move it to
                // the front.
                addHistory(mSearchKey);
                mPageNo =  1;
                findViewById<SmartRefreshLayout>(R.id.srl_search_user).setEnableLoadMore(true)
                findViewById<SmartRefreshLayout>(R.id.srl_search_user).setNoMoreData(false)
                doSearch();
                return@OnEditorActionListener true;
            }

            return@OnEditorActionListener false;
        });

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - it.lastClickTime > 500 || it is Checkable) {
                it.lastClickTime = currentTime
                // From results or the empty notice, cancel returns to history; from the history
                // view it closes the screen.
                if (mStateEmpty == mCurrentState || mStateContent == mCurrentState) {
                    showContent(mStateSearch);
                } else {
                    finish()
                }
            }
        }

        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - it.lastClickTime > 500 || it is Checkable) {
                it.lastClickTime = currentTime
                // Swaps the delete icon for the ll_delete panel, or back, then rebuilds the tags
                // to show or hide their close icons.
                mIsShowDelete = !mIsShowDelete
                findViewById<LinearLayout>(R.id.ll_delete).visibility =
                    if (mIsShowDelete) View.VISIBLE else View.GONE
                findViewById<ImageView>(R.id.iv_delete).visibility =
                    if (mIsShowDelete) View.GONE else View.VISIBLE
                notifyHistoryChange()
            }
        }

        findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - it.lastClickTime > 500 || it is Checkable) {
                it.lastClickTime = currentTime
                mIsShowDelete = !mIsShowDelete
                // Always hides the panel and restores the delete icon, then redraws the tags with
                // the flipped flag.
                findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                notifyHistoryChange()
            }
        }

        findViewById<TextView>(R.id.tv_delete_all).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - it.lastClickTime > 500 || it is Checkable) {
                it.lastClickTime = currentTime
                // Confirm clears the list both in memory and in storage; cancel only closes the
                // dialog.
                val tipDialog = TipsDialog(this).builder().setTitle("确定删除所有搜索历史吗？")
                tipDialog.setOnConfirmListener(View.OnClickListener {
                    mSearchHistory.clear();
                    saveHistory()
                    tipDialog.dismiss()
                    notifyHistoryChange()
                }).setOnCancelListener(View.OnClickListener {
                    tipDialog.dismiss()
                })
                tipDialog.show()
            }
        }
    }

    /**
     * Requests page mPageNo for mSearchKey. A page 1 response replaces the results and later pages
     * append; the view then shows results, or the empty notice when nothing has come back at all.
     */
    fun doSearch() {
        SearchUserSender(mSearchKey,mPageNo).post(this,object : BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                findViewById<SmartRefreshLayout>(R.id.srl_search_user).setEnableLoadMore(true)
                if (mPageNo == 1){
                    mUserList.clear()
                }
                mUserList.addAll((content as SearchUser).list)
                // Example: with totalPage 3, the reply to page 3 gives 3 >= 3, so the footer
                // reports no more data; a totalPage of 0 stops paging after page 1.
                if (mPageNo >= (content as SearchUser).totalPage){
                    findViewById<SmartRefreshLayout>(R.id.srl_search_user).setNoMoreData(true);
                }else{
                    findViewById<SmartRefreshLayout>(R.id.srl_search_user).finishLoadMore();
                }
                // A first page with no items leaves the list empty and shows the empty notice.
                if(mUserList.isNotEmpty()){
                    showContent(mStateContent);
                    mAdapter.setData(mUserList);
                    mAdapter.notifyDataSetChanged()
                }else run {
                    showContent(mStateEmpty);
                }
            }

            // A failed first page shows the empty state. A failed later page keeps the results and
            // steps the page back, so the next load-more asks for it again.
            override fun onFailure(error: String?) {
                super.onFailure(error)
                if (mPageNo > 1) mPageNo-- else showContent(mStateEmpty);
                findViewById<SmartRefreshLayout>(R.id.srl_search_user).finishLoadMore();
            }

        })

    }

    /**
     * Skips empty text and exact duplicates. Inserts at the front, first dropping index 9, the
     * oldest of 10 entries, when the list is full, so the list stays at 10 entries.
     */
    private fun addHistory(item: String) {
        if (item.isEmpty()) return;
        mSearchHistory.forEach {
            if (item == it) {
                return;
            }
        }
        if (mSearchHistory.size == mMaxMaxCount) {
            mSearchHistory.removeAt(9)
        }
        mSearchHistory.add(0, item)
        saveHistory();
        notifyHistoryChange()
    }

    /**
     * Records the state and shows exactly one main area for the three known codes; the
     * recommendation list appears only with history. Any other code updates mCurrentState and
     * changes no visibility.
     */
    fun showContent(type: Int) {
        mCurrentState = type;
        if (type == mStateSearch) {
            findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.srl_search_user).visibility = View.GONE
            findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.srl).visibility = View.VISIBLE
        } else if (type == mStateContent) {
            findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.srl_search_user).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.srl).visibility = View.GONE
        } else if (type == mStateEmpty) {
            findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.srl_search_user).visibility = View.GONE
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.srl).visibility = View.GONE
        }
    }

    fun saveHistory() {
        // Writes the whole list as JSON under the key that getSearchHistory reads; each change to
        // the list is followed by a call here.
        SPUtils.put("search_user_history", JsonUtil.convertObjToJson(mSearchHistory));
    }

    fun notifyHistoryChange() {
        // Must run after getSearchHistory has given the flow layout its adapter.
        findViewById<MyFlowLayout>(R.id.flow_layout).adapter.notifyDataChanged()
    }


    /**
     * Fetches recommended users, marks each item isRecommend, and passes the new list to the
     * adapter; refresh closes on success or failure.
     */
    fun getRecommend(){
        GetRecommendUnFocusSender().post(this,object : BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                // The pull-to-refresh spinner is closed on success and on failure.
                findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh();
                // The field now holds the response list itself, so later clicks and follow taps
                // index into this list.
                mRecommendData =  (content as RecommendUserEntity);
                mRecommendData.forEach{
                   it.isRecommend = true
                }
                mRecommendAdapter?.setData(mRecommendData);
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh();
            }
        })

    }
}
