/*
 * Shows search results for one result type, given through newInstance, with pull-to-refresh and
 * paging, and routes taps on results to the matching screen. The host calls getData with a
 * keyword, and the response's groups are flattened into mDataList. The adapter reads mDataList
 * directly, so each change is followed by notifyDataSetChanged. The refresh and load-more
 * listeners reuse the stored keyword and page, and onError steps the page back so a retried
 * load-more asks for the same page. Tapping a result opens a screen chosen by its itemType, while
 * tapping a group's more entry asks the hosting SearchActivity_ to switch to that type.
 */
package com.renlania.jz.v1.ui.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.im.IMManager
import com.renlania.jz.night_store_activity.KtvRoomDetailActivity
import com.renlania.jz.night_store_activity.ReservationTableActivity
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.user.ui.VideoDynamicActivity
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.entity.req.SearchReq
import com.renlania.jz.v1.entity.resp.SearchItem
import com.renlania.jz.v1.entity.resp.SearchResBean
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.home.SearchActivity_
import com.renlania.jz.v1.ui.home.adapter.SearchAdapter
import com.renlania.jz.v1.utils.WebViewUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.layout_recycler.*

class SearchFragment : BaseFragment() {

    // Result type this fragment searches, read from the "type" argument; type 0 gives a grouped
    // mix with headers and is never paged.
    private var mType: Int = 0
    private var mKeyWord: String = ""
    private var mPageNo: Int = 1
    private val mDataList: ArrayList<SearchItem> = arrayListOf()
    // Built over the same mDataList instance, so edits to that list are what the adapter shows
    // once it is notified.
    private val mAdapter: SearchAdapter by lazy {
        SearchAdapter(mDataList)
    }

    override fun getLayout(): Int {
        return R.layout.layout_recycler
    }

    override fun init() {
        loading_layout.showContent()
        // Needs the arguments bundle that newInstance sets; a fragment created without it throws
        // here.
        mType = arguments!!.getInt("type")
        loading_layout.setEmptyImage(R.drawable.ic_no_search_data)
        loading_layout.setEmptyText("")
        rv.layoutManager = LinearLayoutManager(mActivity)
        rv.adapter = mAdapter
        srl.setEnableLoadMore(true)

        setListener()
    }

    // Stores page and keyword before the request so later refresh and load-more calls reuse them;
    // page 1 replaces the list and higher pages append to it.
    fun getData(keyword: String, page: Int = 1) {
        mPageNo = page
        mKeyWord = keyword
        val req = SearchReq(
            name = keyword,
            pageNo = page,
            type = mType
        )
        HttpUtils.getSearchResult(req, object : OnResponseListener<SearchResBean> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(data: SearchResBean?, msg: String) {
                // A null body only stops the refresh and load-more spinners and leaves the list as
                // it was.
                if (data == null) {
                    srl.finishRefresh()
                    srl.finishLoadMore()
                }
                data?.let {
                    if (page == 1) {
                        mDataList.clear()
                    }
                    // Paging stops on the last page or when there are no pages at all: with
                    // totalPage 3, pageNo 3 sets no more data, while pageNo 2 keeps load-more on.
                    if (it.totalPage == it.pageNo || it.totalPage == 0) {
                        //显示没有了
                        srl.setNoMoreData(true)
                    } else {
                        srl.setNoMoreData(false)
                        srl.setEnableLoadMore(true)
                    }
                    if (it.list.isNotEmpty()) {
                        it.list.forEach { item ->
                            if (item.content.isNotEmpty()) {
                                // For type 0 the first entry of each group carries the group
                                // header, and its more link shows when the group has 3 or more
                                // entries.
                                if (mType == 0) {
                                    item.content[0].showHeader = true
                                    item.content[0].showMore = item.content.size >= 3
                                }
                                item.content.forEach { con ->
                                    con.itemType = item.type
                                    // Type names are looked up only when hosted by
                                    // SearchActivity_; elsewhere typeName stays as received.
                                    if (activity is SearchActivity_) {
                                        val act = activity as SearchActivity_
                                        con.typeName = act.getTypeName(con.itemType)
                                    }
                                    mDataList.add(con)
                                }
                            }
                        }
                    }
                    // Checked on the whole list, so an empty later page keeps earlier results
                    // visible.
                    if (mDataList.isEmpty()) {
                        loading_layout.showEmpty()
                    } else {
                        loading_layout.showContent()
                        mAdapter.notifyDataSetChanged()
                    }
                    srl.finishRefresh()
                    srl.finishLoadMore()
                    // Type 0 results are not paged, so load-more is switched off after each
                    // non-null reply, whatever the counts above say.
                    if (mType == 0) {
                        srl.setNoMoreData(true)
                    }
                }
            }

            override fun onError(error: String) {
                Log.e("SearchErr:", error)
                // Undoes the increment made in onLoadMore, so the next load-more asks for the
                // failed page again; for example, a failed page 3 leaves mPageNo at 2.
                if (page > 1) mPageNo = page - 1
                srl.finishRefresh()
                srl.finishLoadMore()
            }

        })
    }

    fun setListener() {
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments first; getData then stores the same value again.
                mPageNo++
                getData(mKeyWord, mPageNo)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears the list and redraws at once so old results vanish before the new first
                // page arrives.
                mPageNo = 1
                mDataList.clear()
                mAdapter.notifyDataSetChanged()
                getData(mKeyWord, mPageNo)
            }

        })

        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                onClickAction(position, CLICK_TYPE_ITEM)
            }

        })

        mAdapter.setOnMoreClickListener(object : SearchAdapter.OnMoreClickListener {
            override fun onMoreClick(position: Int) {
                onClickAction(position, CLICK_TYPE_MORE)
            }

        })
    }

    // position indexes mDataList, which the adapter shows unchanged, so it has to fall within the
    // current list.
    fun onClickAction(position: Int, clickType: Int) {
        val item = mDataList[position]
        if (clickType == CLICK_TYPE_ITEM) {
            // itemType is copied from the group type in getData; values 1 to 7 each open a
            // different screen, and any other value does nothing.
            when (item.itemType) {
                1 -> {
                    StoreDetailActivity.launch(mActivity, item.id)

                }

                2 -> {
                    //参加活动
                    if (UserShareUtil.isLoginAndLogin(mActivity)) {
                        //判断是否已参加
                        if (item.userIds.contains(UserShareUtil.getUserId())) {
                            //进入参加的活动群聊
                            IMManager.getInstance()?.startConversation(
                                mActivity,
                                Conversation.ConversationType.GROUP,
                                item.id,
                                item.name
                            )

                        } else {
                            //判断群活动类型
                            if (item.storeLocation != 3) {
                                //参加主题酒桌活动
                                ReservationTableActivity.launchJoinAA(
                                    mActivity,
                                    item.storeId,
                                    item.seatCode,
                                    item.id,
                                    item.presetDate
                                )

                            } else {
                                //参加KTV房间活动
                                KtvRoomDetailActivity.launchJoinAA(
                                    mActivity,
                                    item.storeId,
                                    item.id,
                                    item.presetDate
                                )
                            }
                        }
                    }
                }

                3 -> {
                    if (UserShareUtil.isLoginAndLogin(mActivity)) {
                        // item.type 0 opens picture content and 1 opens video; other values do
                        // nothing.
                        when (item.type) {
                            0 -> PictureDynamicActivity.launch(mActivity, item.id)

                            1 -> VideoDynamicActivity.launch(mActivity, item.id)
                        }
                    }

                }

                4 -> {
                    if (UserShareUtil.isLoginAndLogin(mActivity)) {
                        HomePageActivity.launch(mActivity, item.id)
                    }
                }

                5 -> {
                    // Uses isLogin rather than isLoginAndLogin, unlike the other branches that
                    // need a login.
                    if (UserShareUtil.isLogin(mActivity)) {
                        IMManager.getInstance()!!.startConversation(
                            mActivity,
                            Conversation.ConversationType.GROUP,
                            item.id,
                            item.name,
                            item.img
                        )
                    }
                }

                6 -> {
                    if (UserShareUtil.isLoginAndLogin(mActivity)) {
                        WebViewUtils.startActDetail(mActivity, item.id)
                    }
                }

                // Opens the item's link with no login check.
                7 -> {
                    WebViewUtils.openBrowser(mActivity, item.link)
                }
            }
        } else {
            //切换页面
            if (activity is SearchActivity_) {
                (activity as SearchActivity_).changeToType(mDataList[position].itemType)
            }
        }
    }

    companion object {
        /**
         * Click kinds passed to onClickAction; any value other than CLICK_TYPE_ITEM is handled as
         * a more click.
         */
        const val CLICK_TYPE_ITEM = 1
        const val CLICK_TYPE_MORE = 2
        fun newInstance(type: Int): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
