/*
 * Runs the home search screen: it keeps a saved search history, shows hot recommendations, and
 * routes each keyword to the result page of the selected search type. init loads the history from
 * SPUtils as JSON and binds it to a flow layout whose adapter reads mIsExposed and mIsShowDelete
 * at bind time. It also requests recommendations and search-type tabs over the network. Typing,
 * tapping a history entry or switching pages sets mSearchKey and calls doSearch, which passes the
 * keyword to the SearchFragment at ViewPager2's currentItem. Any history change must be followed
 * by saveHistory and notifyHistoryChange.
 */
package com.renlania.jz.v1.ui.home

import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.ui.home.sender.FirstPageSearchHotRecommendSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.night_store_activity.banner.HotRecommendBean
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.entity.resp.SearchTypeResBean
import com.renlania.jz.v1.entity.resp.SearchTypeResBeanItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.home.adapter.SearchRecommendAdapter
import com.renlania.jz.v1.ui.home.fragment.SearchFragment
import com.renlania.jz.v1.ui.home.widget.FlowLayout
import com.renlania.jz.v1.ui.home.widget.MyFlowLayout
import com.renlania.jz.v1.ui.home.widget.TagAdapter
import com.renlania.jz.v1.ui.home.widget.TagFlowLayout
import com.renlania.jz.v1.utils.WebViewUtils
import com.renlania.jz.v1.widget.ClearEditTextView

class SearchActivity_ : BaseActivity(){

    /**
     * When true, the history shows up to mMaxMaxCount entries and the toggle sits on the last
     * entry; when false, mMinMaxCount entries are shown and the toggle takes the last visible
     * slot.
     */
    var mIsExposed = false
    /**
     * Delete mode: when true, each history entry shows its close icon and a tap on it removes that
     * entry.
     */
    var mIsShowDelete = false
    private var mRecommendAdapter: SearchRecommendAdapter? = null
    var mRecommendData = arrayListOf<HotRecommendBean.DataBean>()
    var mRecommendVisible = true
    /**
     * Newest first. addHistory caps it at mMaxMaxCount and moves a repeated keyword to the front
     * instead of adding it twice.
     */
    var mSearchHistory = arrayListOf<String>()
    private var mPageNo = 1
    /**
     * The last submitted keyword; while it is empty, doSearch does nothing.
     */
    var mSearchKey = ""

    /**
     * mMaxMaxCount is both the expanded display limit and the history cap (10); mMinMaxCount is
     * the collapsed display limit (6).
     */
    var mMaxMaxCount = 10
    var mMinMaxCount = 6

    /**
     * These two lists are parallel by index: getTab adds one fragment per tab, in tab order.
     */
    val mTabList = arrayListOf<SearchTypeResBeanItem>()
    val mTabFragments = arrayListOf<SearchFragment>()

    /**
     * getSearchHistory must run before setListener, because the listeners call
     * notifyHistoryChange, which reads the flow layout's adapter. The page limit of 9 keeps
     * neighbouring result pages alive, so their results survive tab switches.
     */
    override fun init() {
        val vpSearch = findViewById<ViewPager2>(R.id.vp_search)
        vpSearch.offscreenPageLimit = 9
        initRecycler()
        getRecommendData()
        getSearchHistory()
        setListener()
        getTab()
    }

    private fun getSearchHistory() {
        val search: String = SPUtils.getString("search_home_history","")!!
        if (search.isNotEmpty()){
            // The adapter below is built on this list instance, and later edits mutate it in place
            // so redraws see them.
            mSearchHistory = JsonUtil.convertJsonToList(search,String::class.java) as ArrayList<String>
        }
        findViewById<MyFlowLayout>(R.id.flow_layout).maxCount = mMinMaxCount
        findViewById<MyFlowLayout>(R.id.flow_layout).adapter = object:TagAdapter<String>(mSearchHistory){
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val layout = LayoutInflater.from(this@SearchActivity_).inflate(R.layout.item_search_history, findViewById<MyFlowLayout>(R.id.flow_layout),false) as FrameLayout
                val history = layout.findViewById<TextView>(R.id.tv_history)
                history.text = t
                val abs: ImageView = layout.findViewById<ImageView>(R.id.iv_close)

                // The last visible slot holds the expand/collapse toggle; collapsed, it replaces the history entry
                if (mSearchHistory.size >= mMinMaxCount
                    && position == mMinMaxCount-1 && !mIsExposed ||
                    mIsExposed && position == mSearchHistory.size-1 && position >= mMinMaxCount-1) {
                    // Example with 8 entries: collapsed, position 5 shows only the arrow and hides
                    // its text; expanded, position 7 keeps its text and gains the arrow.
                    abs.visibility = View.GONE
                    if (!mIsExposed) history.visibility = View.GONE

                    layout.findViewById<ImageView>(R.id.iv_up_down).visibility = View.VISIBLE
                    // Toggling switches maxCount between 6 and 10, and the redraw recomputes which
                    // slot holds the toggle. The toggle slot returns early, so it has no close
                    // icon or tap-to-search handler.
                    layout.findViewById<ImageView>(R.id.iv_up_down).onClick {
                        mIsExposed = !mIsExposed

                        if (mIsExposed){
                            findViewById<MyFlowLayout>(R.id.flow_layout).maxCount = mMaxMaxCount
                            layout.findViewById<ImageView>(R.id.iv_up_down).visibility = View.GONE
                        }else{
                            findViewById<MyFlowLayout>(R.id.flow_layout).maxCount = mMinMaxCount
                            layout.findViewById<ImageView>(R.id.iv_up_down).visibility = View.GONE
                        }

                        notifyHistoryChange()
                    }
                    return layout
                }

                layout.findViewById<ImageView>(R.id.iv_up_down).visibility = View.GONE
                if (mIsShowDelete){
                    layout.findViewById<ImageView>(R.id.iv_close).onClick {
                        // position is the bind-time index; it stays valid because every removal
                        // triggers a full rebind.
                        mSearchHistory.removeAt(position)
                        saveHistory()
                        notifyHistoryChange()
                    }
                    layout.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
                }else{
                    layout.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                }
                // Tapping an entry fills the search box, shows the results panel, moves the entry
                // to the front and runs the search.
                layout.findViewById<TextView>(R.id.tv_history).onClick {
                    findViewById<ClearEditTextView>(R.id.et_search).setText(t)
                    findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE

                    mSearchKey = t!!
                    Log.e("DO_SEARCH","HISTORY_CHANGE")
                    addHistory(t)

                    doSearch()
                }

                return layout
            }

        }
        notifyHistoryChange()

    }

    private fun getRecommendData() {

        // On success, content is used as the recommendation list, both for the adapter and for
        // click lookups by position.
        FirstPageSearchHotRecommendSender().post(this, object : BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                mRecommendData = content as ArrayList<HotRecommendBean.DataBean>
                findViewById<TagFlowLayout>(R.id.flow_recommend).adapter = object : com.renlania.jz.v1.ui.home.widget.TagAdapter<HotRecommendBean.DataBean>(
                        content
                ){
                    override fun getView(parent: FlowLayout?, position: Int, t: HotRecommendBean.DataBean?): View {
                        val view = LayoutInflater.from(this@SearchActivity_).inflate(
                                R.layout.layout_flowlayout_hot_item,
                                parent,
                                false
                        )
                        view.findViewById<TextView>(R.id.tv_title).text = t?.name

                        return view
                    }
                }

                findViewById<TagFlowLayout>(R.id.flow_recommend).setOnTagClickListener(object :
                    TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                        content[position].apply {
                            val type = this.recommendBrand
                            // recommendDetails is passed on in every case: brand 1 opens the store
                            // detail, brand 2 opens a web page, and any other value opens
                            // PictureDynamicActivity.
                            when (type) {
                                1 ->StoreDetailActivity.launch(this@SearchActivity_,this.recommendDetails)
                                2 ->WebViewUtils.startActDetail(this@SearchActivity_,this.recommendDetails)
                                else ->PictureDynamicActivity.launch(this@SearchActivity_,this.recommendDetails)
                            }
                        }
                        return true
                    }

                })
            }
        })
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.iv_recommend).onClick {
            mRecommendVisible = !mRecommendVisible
        }
        findViewById<ClearEditTextView>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled; other actions return false so the default
                // handling still runs. A whitespace-only keyword gets a toast but still consumes
                // the action, and the stored key is not trimmed.
                if (actionId != EditorInfo.IME_ACTION_SEARCH){
                    return false
                }else{
                    val keyword = findViewById<ClearEditTextView>(R.id.et_search).text.toString()
                    if (keyword.trim().isEmpty()){
                        ToastUtils.show("搜索内容不能为空哦~")
                    }else {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        mSearchKey = findViewById<ClearEditTextView>(R.id.et_search).text.toString()
                        addHistory(mSearchKey)

                        if (findViewById<LinearLayout>(R.id.ll_search).visibility == View.GONE) {
                            findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
                        }

                        Log.e("DO_SEARCH","CLICK_SEARCH")
                        doSearch()
                    }
                    return true
                }
            }

        })

        // The first press closes the results panel and returns to history and recommendations; a
        // press with the panel already hidden closes the screen.
        findViewById<TextView>(R.id.tv_cancel).onClick {
            if (findViewById<LinearLayout>(R.id.ll_search).visibility == View.VISIBLE){
                findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
            }else{
                finish()
            }
        }

        // Entering delete mode swaps the delete icon for the ll_delete bar and redraws, so close
        // icons appear.
        findViewById<ImageView>(R.id.iv_delete).onClick {
            mIsShowDelete = !mIsShowDelete
            findViewById<LinearLayout>(R.id.ll_delete).visibility = if (mIsShowDelete) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_delete).visibility = if (mIsShowDelete) View.GONE else View.VISIBLE
            notifyHistoryChange()
        }
        findViewById<TextView>(R.id.tv_complete).onClick {
            mIsShowDelete = !mIsShowDelete
            findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
            notifyHistoryChange()
        }
        // The confirmation dialog clears the shared list, persists the empty list and redraws.
        findViewById<TextView>(R.id.tv_delete_all).onClick {
            val dialog = TipsDialog(this@SearchActivity_).builder().setTitle("确定删除所有搜索历史吗？")
            dialog.setOnConfirmListener {
                mSearchHistory.run {
                    clear()
                }
                saveHistory()
                dialog.dismiss()
                notifyHistoryChange()
            }.setOnCancelListener {
                dialog.dismiss()
            }
            dialog.show()
        }


        // Selecting a page reruns the current keyword on the newly selected fragment.
        findViewById<ViewPager2>(R.id.vp_search).registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        Log.e("DO_SEARCH","PAGE_CHANGE")
                        doSearch()
                    }
                })
    }

    /**
     * Example: with 10 entries, adding "x" drops the oldest (index 9) and inserts "x" at index 0,
     * so the size stays 10. An existing match is moved to index 0, and the loop stops right after,
     * so indices never shift under it.
     */
    fun addHistory(item:String){
        if (item.isEmpty()){
            return
        }
        var flag = true
        for (i in 0 until mSearchHistory.size){
            if (item == mSearchHistory[i]){
                mSearchHistory.removeAt(i)
                mSearchHistory.add(0,item)
                flag = false
                saveHistory()
                notifyHistoryChange()
                break
            }
        }
        if (flag){
            if (mSearchHistory.size == mMaxMaxCount){
                mSearchHistory.removeAt(9)
            }
            mSearchHistory.add(0,item)
            saveHistory()
            notifyHistoryChange()
        }
    }

    /**
     * Writes the whole list as JSON under the key that getSearchHistory reads.
     */
    fun saveHistory(){
        SPUtils.put("search_home_history",JsonUtil.convertObjToJson(mSearchHistory))
    }

    /**
     * Fragments exist only after getTab succeeds, so a search made before that has no effect.
     */
    fun doSearch(){
        if (mSearchKey.isEmpty()) return

        if (mTabFragments.isNotEmpty()) {
            mTabFragments[findViewById<ViewPager2>(R.id.vp_search).currentItem].getData(mSearchKey)
        }
    }

    /**
     * Requests tabs only while the list is empty. Null data leaves the pager empty; an error is
     * shown as a toast.
     */
    private fun getTab() {
        if (mTabList.isEmpty()) {
            HttpUtils.getSearchType(object : OnResponseListener<SearchTypeResBean> {
                override fun onSuccess(data: SearchTypeResBean?, msg: String) {
                    if (data != null) {
                        mTabList.addAll(data)
                        mTabList.forEach {
                            mTabFragments.add(SearchFragment.newInstance(it.type))
                        }
                        // The adapter hands back the prebuilt instances, so the fragments in
                        // mTabFragments are the ones doSearch later calls.
                        findViewById<ViewPager2>(R.id.vp_search).adapter = object: FragmentStateAdapter(this@SearchActivity_) {
                            override fun getItemCount(): Int {
                                return mTabFragments.size
                            }
                            override fun createFragment(position: Int): Fragment {
                                return mTabFragments[position]
                            }
                        }
                        // Tab titles come from mTabList by the same position as the pages.
                        TabLayoutMediator(findViewById<TabLayout>(R.id.tl_search), findViewById<ViewPager2>(R.id.vp_search),
                                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                                    tab.text = mTabList[position].name
                                }).attach()

                    }
                }

                override fun onError(error: String) {
                    ToastUtils.show(error)
                }
            })
        }
    }

    /**
     * Redraws the history flow layout from mSearchHistory and the current flags.
     */
    fun notifyHistoryChange(){
        findViewById<MyFlowLayout>(R.id.flow_layout).adapter.notifyDataChanged()
    }

    /**
     * The loop does not break, so if several tabs share a type the last one wins; with no match
     * the page stays the same. A page change fires onPageSelected and reruns the search.
     */
    fun changeToType(type: Int) {
        for (i in 0 until mTabList.size) {
            if (mTabList[i].type == type) {
                findViewById<ViewPager2>(R.id.vp_search).currentItem = i
            }
        }
    }

    /**
     * Returns the name of the first tab with a matching type, or an empty string if none matches.
     */
    fun getTypeName(type: Int): String {
        var name = ""
        for (i in 0 until mTabList.size) {
            if (mTabList[i].type == type) {
                name = mTabList[i].name
                break
            }
        }
        return name
    }

    private fun initRecycler(){
    }

    override fun getLayout(): Int {
        return R.layout._activity_search
    }
}
