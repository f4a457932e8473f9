/*
 * Shows the user's collected items as a paged list that can be refreshed and extended by
 * scrolling. init sets up the back button, the adapter and the divider, then getData registers a
 * refresh/load-more listener and calls autoRefresh, so the first page arrives through onRefresh. A
 * refresh resets mPageNo to 1 and replaces mData, while load-more moves to the next page and
 * appends to it. The adapter holds the same mData list, so each success changes that list in place
 * and then calls notifyDataSetChanged, and LoadingLayout switches between content, empty and error
 * states.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.Checkable
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.my_activity.bean.MyCollectBean
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.user.adpter.MyCollectionAdapter
import com.renlania.jz.user.sender.MyCollectionSender
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import ezy.ui.layout.LoadingLayout

class MyCollectionActivity : BaseActivity() {
    /**
     * The page last requested: it is set to 1 on refresh and goes up by one on each load-more.
     */
    var mPageNo: Int = 1
    /**
     * The adapter keeps this same list instance, so it is changed with clear and addAll and never
     * reassigned; a new list would not reach the adapter.
     */
    var mData: ArrayList<MyCollectBean.ListBean> = ArrayList()
    lateinit var mAdapter: MyCollectionAdapter

    companion object {

        /**
         * Starts this screen from the given activity with no extras.
         */
        fun launch(from: Activity) {
            from.startActivity(Intent(from, MyCollectionActivity::class.java))

        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_collection
    }

    override fun init() {
        val mIvBack = findViewById<ImageView>(R.id.iv_back)
        mIvBack.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // A click within 500 ms of the last accepted one is ignored unless the view implements
            // Checkable; for example, clicks at 1000 and 1400 ms give 400 ≤ 500, so the second is
            // dropped, and a click at 1600 ms gives 600 and closes the screen.
            if (nowTime - mIvBack.getLastClickTime() <= 500 && mIvBack !is Checkable) {
                //防抖动
            } else {
                mIvBack.setLastClickTime(nowTime)
                finish()
            }
        }

        // The adapter must exist before getData runs, because every success callback calls
        // mAdapter.notifyDataSetChanged on this lateinit field.
        mAdapter = MyCollectionAdapter(this, mData)

        val mRv = findViewById<RecyclerView>(R.id.rv_collection)

        mRv.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_collection).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_collection).addItemDecoration(
            RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, DisplayUtils.dp2px(this, 1f), Color.parseColor("#1A1F2B")))

        getData()

    }

    fun getData() {
        // The content state is shown before any request, so the list area is on screen while the
        // first refresh runs.
        findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // The page number goes up before the request and goes back down if the request
                // fails.
                mPageNo+=1
                MyCollectionSender(mPageNo).post(this@MyCollectionActivity, object : BaseSender.OnHttpListener() {

                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        findViewById<LoadingLayout>(R.id.loading_layout).showContent()

                        var bean = content as MyCollectBean

                        mData.addAll( bean.list)
                        // Comparing with true means a null isLastPage counts as more pages
                        // remaining.
                        if (bean.isLastPage == true) {
                            findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData()
                            findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true)
                        }
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        // Rolls back the increment, so after a failed page 2 the value is 1 again
                        // and the next load-more asks for page 2 once more.
                        mPageNo -= 1
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                        findViewById<LoadingLayout>(R.id.loading_layout).showError()
                    }

                })

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                // A refresh always restarts paging from the first page, however far load-more has
                // gone.
                mPageNo =  1
                MyCollectionSender(mPageNo).post(this@MyCollectionActivity, object : BaseSender.OnHttpListener() {

                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        findViewById<LoadingLayout>(R.id.loading_layout).showContent()

                        var bean = content as MyCollectBean

                        // Clearing first makes a refresh replace the list rather than append to
                        // it.
                        mData.clear()
                        mData.addAll( bean.list)
                        if (bean.isLastPage == true) {
                            findViewById<SmartRefreshLayout>(R.id.srl).finishRefreshWithNoMoreData()
                            findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true)
                        }
                        // An empty first page switches to the empty view; otherwise the content
                        // state set above stays.
                        if (bean.list.size == 0) {
                            findViewById<LoadingLayout>(R.id.loading_layout).showEmpty()
                        }
                        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        findViewById<LoadingLayout>(R.id.loading_layout).showError()
                        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()

                    }

                })

            }

        })
         // autoRefresh triggers onRefresh, so the listener has to be registered before this call
         // for the first page to load.
         findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
    }
}
