/*
 * Shows a store's comments as a grid of comment-type filters above a paged comment list, and lets
 * the user reply to a comment through a bottom input bar. init builds both adapters, attaches the
 * listeners and then requests the filter types twice: once in getCommentTypeData and once in
 * getData, which also marks the first type selected. getData then installs the refresh and
 * load-more handler and starts the first refresh. The label, mPageNo and mData fields carry the
 * current filter and the pages fetched so far between requests. isKeyBoardOpen is updated by a
 * global layout listener and decides whether taps and scrolls dismiss the keyboard.
 */
package com.renlania.jz.v1.ui.comment

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.StoreCommentTypeEntity
import com.renlania.jz.bean.StoreCommentTypeEntity.ListBean
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.comment.StoreCommentTypeSender
import com.renlania.jz.user.adpter.OnMentionListener
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.adapter.comment.StoreCommentTypeAdapter
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.comment.adapter.StoreCommentAdapter
import com.renlania.jz.v1.ui.comment.entity.StoreCommentEntity
import com.renlania.jz.v1.ui.comment.entity.StoreCommentItem
import com.renlania.jz.v1.ui.comment.sender.PostStoreCommentSender
import com.renlania.jz.v1.ui.comment.sender.StoreCommentSender
import com.renlania.jz.v1.utils.KeyInputManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import ezy.ui.layout.LoadingLayout

import kotlinx.android.synthetic.main.activity_store_comment_detail.*

class StoreCommentDetailActivity : BaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_store_comment_detail
    }

    companion object {
        /**
         * Puts storeId under the "storeId" extra, which init reads back before any request is
         * sent.
         */
        fun launch(
            from: Activity,
            storeId: String
        ) {
            with(Intent(from, StoreCommentDetailActivity::class.java)) {
                putExtra("storeId", storeId)
                from.startActivity(this)
            }
        }
    }

    private var isKeyBoardOpen: Boolean = false
    var commentListAdapter: StoreCommentAdapter? = null
    var commentTypeAdapter: StoreCommentTypeAdapter? = null
    // Whether the type grid is expanded; iv_down toggles it and passes it to setShowAll.
    private var isShow = false
    // True between onResume and onStop; the reply bar opens with the keyboard only while this is
    // set.
    private var mIsResume = false
    var storeId = ""
    // Number of the last page requested; refresh resets it to 1, load more increments it before
    // sending and a failed load more decrements it again.
    var mPageNo = 1
    // All items loaded so far across pages; the whole list is handed to the adapter after each
    // response.
    var mData = ArrayList<StoreCommentItem>()
    // Filter value sent with every StoreCommentSender request; a tap on a type replaces it with
    // that type's labels.
    private var label = "1"
    // Reply target ids, empty until a mention sets them, sent with the reply and cleared after a
    // successful post.
    private var mReplyUserId = ""
    private var mReplyCommentId = ""

    // The order matters: initAdapter must run before setListener, because setListener attaches
    // listeners through nullable adapter calls that would silently do nothing on null. getData
    // must come last because it registers the refresh handler that its autoRefresh call relies on.
    override fun init() {
        addOnSoftKeyBoardVisibleListener()
            storeId = intent.getStringExtra("storeId")
        loadingLayout.setEmptyImage(R.drawable.ic_no_post_comment)
        // An empty text leaves only the image in the empty state.
        loadingLayout.setEmptyText("")
        initAdapter()
        setListener()

        getCommentTypeData()

        getData()
    }

    // Passes the returned types to the adapter without marking any as selected; a response of any
    // other type is ignored.
    private fun getCommentTypeData() {
        StoreCommentTypeSender(storeId)
            .post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    if (content is StoreCommentTypeEntity) {
                        val list: List<ListBean> =
                            (content).list
                        setCommentType(list)
                    }

                }
            })
    }

    private fun setCommentType(list: List<ListBean>) {
        // Relies on initAdapter having created the adapter, otherwise the !! throws.
        commentTypeAdapter!!.setData(list)
    }

    private fun initAdapter() {
        // Three columns, with 12dp converted to pixels as the spacing between grid cells.
        val gridLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        rlv_comment_type.addItemDecoration(
            GridViewSpaceDecoration(
                DisplayUtils.dp2px(
                    this@StoreCommentDetailActivity,
                    12f
                ), 3, false
            )
        )
        rlv_comment_type.layoutManager = gridLayoutManager
        commentTypeAdapter = StoreCommentTypeAdapter()
        rlv_comment_type.adapter = commentTypeAdapter

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        commentListAdapter = StoreCommentAdapter()
        rlv_comment_list.layoutManager = linearLayoutManager
        rlv_comment_list.adapter = commentListAdapter
    }

      fun setListener() {
        iv_back.onClick {
            finish()
        }


        iv_down.onClick {
            if (!isShow) {
                // With a single target value, the animator rotates from the current angle, so the
                // arrow turns to 180 when expanding and back to 0 when collapsing, each over 200
                // ms.
                val animator = ObjectAnimator.ofFloat(iv_down, "rotation", 180f)
                animator.duration = 200
                animator.interpolator = LinearInterpolator()
                animator.start()
            } else {
                val animator = ObjectAnimator.ofFloat(iv_down, "rotation", 0f)
                animator.duration = 200
                animator.interpolator = LinearInterpolator()
                animator.start()
            }
            isShow = !isShow
            commentTypeAdapter!!.setShowAll(isShow)
        }

        commentTypeAdapter?.let {
            it.setOnItemClickListener(object :
                OnItemClickListener<ListBean> {
                override fun onItemClick(view: View, item: ListBean, position: Int) {
                    // Closes an open keyboard before the list reloads under the new filter.
                    if (isKeyBoardOpen) {
                        KeyInputManager.hideInput(this@StoreCommentDetailActivity, this@StoreCommentDetailActivity.window)
                    }
                   label = item.labels
                    // Clears every selection before marking the tapped position, so only one type
                    // stays selected, then redraws the whole grid.
                    for (bean in it.dataList) {
                        bean.isSelect = false
                    }
                    it.dataList[position].isSelect = true
                   it.notifyDataSetChanged()
                    // Starts onRefresh, which reloads page 1 with the new label.
                    srl.autoRefresh()
                }
            })
        }

        commentListAdapter?.setMentionListener(object : OnMentionListener {
            override fun onMention(
                userId: String,
                userName: String,
                commentId: String,
                isChild: Boolean
            ) {
                // Opens the reply bar with a hint built from the user name, focuses the field and
                // shows the keyboard, then records which comment and user the reply targets.
                ll_send.visibility = View.VISIBLE
                et_reply.hint = "回复$userName"
                et_reply.requestFocus()
                KeyInputManager.showInput(this@StoreCommentDetailActivity, et_reply)
                mReplyUserId = userId
                mReplyCommentId = commentId
            }
        })

        tv_send.onClick {
            // Only non-empty text is posted.
            if (et_reply.text.isNotEmpty()) {

                PostStoreCommentSender(mReplyCommentId, mReplyUserId, et_reply.text.toString())
                    .post(this@StoreCommentDetailActivity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            ToastUtils.show("发布成功")
                            et_reply.text.clear()
                            mReplyCommentId = ""
                            mReplyUserId = ""
                            // Refreshing from page 1 shows the new reply.
                            srl.autoRefresh()
                        }
                    })

                // Runs right after the request is sent, without waiting for its result, so the bar
                // closes even if the post fails.
                ll_send.visibility = View.GONE
                hideKeyboard(et_reply)
            }
        }

        // Scrolling the list, tapping the header area or scrolling the outer NestedScrollView each
        // dismiss an open keyboard.
        rlv_comment_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isKeyBoardOpen) {
                    KeyInputManager.hideInput(this@StoreCommentDetailActivity, this@StoreCommentDetailActivity.window)
                }
            }
        })
        evaluate_particulars_rl1.onClick {
            if (isKeyBoardOpen) {
                KeyInputManager.hideInput(this@StoreCommentDetailActivity, this@StoreCommentDetailActivity.window)
            }
        }
        nested_view.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            if (isKeyBoardOpen) {
                KeyInputManager.hideInput(this@StoreCommentDetailActivity, window)
            }
        }
    }

    fun getData() {
        StoreCommentTypeSender(storeId)
            .post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    if(content is StoreCommentTypeEntity){
                        val storeCommentTypeEntity: StoreCommentTypeEntity = content
                        // Marks the first returned type as selected before passing the list on;
                        // this relies on the list having at least one element.
                        storeCommentTypeEntity.list[0].isSelect=true
                        val list = storeCommentTypeEntity.list
                    setCommentType(list)
                    }

                }
            })



        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request so the sender asks for the next page; onFailure
                // undoes it so a retry asks for the same page.
                mPageNo++
                StoreCommentSender(label, mPageNo, storeId)
                    .post(this@StoreCommentDetailActivity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            // The response is cast directly, so content of any other type throws
                            // here.
                            val storeCommentEntity = content as StoreCommentEntity
                            mData.addAll(storeCommentEntity.list)
                            // Matches only on equality: with totalPage 3, loading page 3 makes
                            // mPageNo 3 and stops further load more.
                            if (storeCommentEntity.totalPage == mPageNo) {
                                srl.finishLoadMoreWithNoMoreData();
                                srl.setNoMoreData(true)
                            }
                            srl.finishLoadMore()
                            commentListAdapter!!.setData(mData)
                            commentListAdapter!!.notifyDataSetChanged()
                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            mPageNo--
                            srl.finishLoadMore()
                        }
                    })
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // mData is cleared only on success, so a failed refresh keeps the previous list on
                // screen.
                mPageNo = 1

                StoreCommentSender(label, mPageNo, storeId)
                    .post(this@StoreCommentDetailActivity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            val storeCommentEntity = content as StoreCommentEntity
                            // Shows the empty state when the first page is null or empty, and the
                            // list otherwise.
                            setLoadingState(
                                loadingLayout,
                                if (storeCommentEntity.list.isNullOrEmpty())
                                    LoadingLayout.TYPE_EMPTY
                                else LoadingLayout.TYPE_SUCCESS
                            )
                            mData.clear()
                            mData.addAll(storeCommentEntity.list)
                            if (storeCommentEntity.totalPage == mPageNo) {
                                srl.finishRefreshWithNoMoreData();
                                srl.setNoMoreData(true)
                            }
                            srl.finishRefresh()
                            commentListAdapter!!.setData(mData)
                            commentListAdapter!!.notifyDataSetChanged()
                        }

                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            srl.finishRefresh()
                        }
                    })
            }
        })
        // Triggers the first onRefresh, which needs the listener registered just above.
        srl.autoRefresh()
    }

    // Runs on every layout pass of the window. For example, a 2000 px window with a 1200 px
    // visible frame gives 0.6, below 0.8, so the keyboard counts as open. While the activity is
    // resumed, an open keyboard shows the reply bar and focuses the field. Any other state hides
    // the bar, so the bar closes whenever the keyboard closes.
    private fun addOnSoftKeyBoardVisibleListener() {
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                decorView.getWindowVisibleDisplayFrame(r)
                // Keyboard is treated as open when the visible frame covers less than 80% of the window
                isKeyBoardOpen =
                    (r.bottom - r.top).toDouble() / decorView.height < 0.8
                if (isKeyBoardOpen && mIsResume) {
                    ll_send.visibility = View.VISIBLE
                    et_reply.requestFocus()
                } else {
                    ll_send.visibility = View.GONE
                }
            }
        })
    }

    // Focuses the view before asking the input method to show the keyboard for it.
    private fun showKeyboard(v: View) {
        val imm =
            v.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm != null) {
            v.requestFocus()
            imm.showSoftInput(v, 0)
        }
    }

    // Hides the keyboard using the window token of the given view; tv_send calls it with the reply
    // field.
    fun hideKeyboard(v: View) {
        val imm =
            v.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Lets the layout listener reveal the reply bar again once the screen is in front.
        mIsResume = true
    }

    override fun onStop() {
        super.onStop()
        // Stops the layout listener from showing the reply bar while the screen is not visible.
        mIsResume = false
    }
}
