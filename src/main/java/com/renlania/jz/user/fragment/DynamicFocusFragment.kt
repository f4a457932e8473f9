/*
 * Shows a paged feed of posts requested with `DynamicListReq.TYPE_FOCUS`, with pull-to-refresh,
 * load-more and a bottom reply box for commenting on one post. `getData` registers the refresh
 * callbacks and fires the first load. Each load fills the shared `dataList`, which is handed to
 * the adapter. A comment tap records `replyPosition` and opens the input. Sending calls
 * `postComment`, which then has `getCommentDetail` refetch and rewrite that post's comment
 * preview. A global layout listener on the activity's decor view sets `isKeyBoardOpen` and shows
 * or hides the input container, gated by `isVisibleToUser` and `isHide`.
 */
package com.renlania.jz.user.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.Checkable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.InsertPostCommentSender
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.user.adpter.DynamicFocusAdapter_
import com.renlania.jz.v1.entity.req.DynamicListReq
import com.renlania.jz.v1.entity.req.PostCommentListReq
import com.renlania.jz.v1.entity.resp.DynamicBean
import com.renlania.jz.v1.entity.resp.DynamicListBean
import com.renlania.jz.v1.entity.resp.PostCommentDTOS
import com.renlania.jz.v1.entity.resp.PostCommentListBean
import com.renlania.jz.v1.event.AitEvent
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.KeyInputManager
import com.renlania.jz.widget.ait.AitEditText
import com.renlania.jz.widget.ait.AitUtils
import com.lxj.xpopup.util.KeyboardUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_dynamic_focus.*

import org.greenrobot.eventbus.Subscribe

class DynamicFocusFragment : BaseFragment() {

    /**
     * Last page requested. Load-more raises it before the request and lowers it again on error.
     */
    var pageNo = 1
    /**
     * Index into `dataList` of the post being replied to; -1 means none is chosen and
     * `postComment` does nothing.
     */
    private var replyPosition: Int = -1
    /**
     * Written only by the global layout listener and read by the scroll listener that hides the
     * input.
     */
    private var isKeyBoardOpen = false
    private var isVisibleToUser = false
    private var isHide = false
    /**
     * Kept so `onDestroyView` can unregister it from the activity's decor view.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    val adapter by lazy { DynamicFocusAdapter_() }
    /**
     * The same list object is passed to the adapter on every load, so changes here plus a notify
     * call show up in the list.
     */
    val dataList = arrayListOf<DynamicBean>()


    companion object {
        // The arguments bundle is empty.
        fun newInstance(): DynamicFocusFragment {
            val bundle = Bundle()
            val fragment = DynamicFocusFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayout(): Int = R.layout.fragment_dynamic_focus

    /**
     * The adapter must be attached before the listeners use it. `getData` runs last because its
     * `autoRefresh` starts the first request.
     */
    override fun init() {
        rv_content.layoutManager = LinearLayoutManager(context)
        rv_content.adapter = adapter
        rv_content.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#ff222222")))
        loading_layout.showContent()
        loading_layout.setEmptyImage(R.drawable.ic_no_data)
        loading_layout.setEmptyText("")

        initListener()
        getData()
    }


    @SuppressLint("SetTextI18n")
    fun initListener() {
        // The adapter position is used directly as a `dataList` index, so adapter order must match
        // `dataList` order.
        adapter.setOnCommentClickListener(object : DynamicFocusAdapter_.OnCommentClickListener {
            override fun onCommentClick(position: Int) {
                replyPosition = position

                ll_et_container.visibility = View.VISIBLE
                et_input.requestFocus()
                KeyboardUtils.showSoftInput(et_input)
                et_input.hint = "回复:${dataList[position].userName}"
            }
        })


        // Any scroll walks the whole list and closes each item whose option panel is open,
        // redrawing only those rows.
        rv_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                for (i in 0 until dataList.size) {
                    if (dataList[i].showOption) {
                        dataList[i].showOption = false
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        })

        AitUtils.initAitViewListener(et_input, mActivity)
        addOnSoftKeyBoardVisibleListener()

        // While the keyboard is open, any scroll closes it and the input 50 ms later.
        rv_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isKeyBoardOpen) {
                    et_input.postDelayed({
                        hideEdit()
                    }, 50)
                }
            }
        })

        btn_send.setOnClickListener {
            val zds = System.currentTimeMillis()
            // Clicks within 500 ms of the last accepted one are dropped, e.g. clicks at 1000 and
            // 1300 ms send once. A `btn_send` that implements `Checkable` is never throttled.
            if (zds - btn_send.getLastClickTime() > 500 || btn_send is Checkable) {
                btn_send.setLastClickTime(zds)
                val commentStr = et_input.text.toString()
                // Only a truly empty string is rejected; whitespace passes.
                if (commentStr.isEmpty()) {
                    ToastUtils.show("回复不能为空")
                    return@setOnClickListener
                }

                postComment(commentStr)
            }
        }

        // Opens the user picker; the result returns through `onActivityResult` or `onAitBack`.
        et_input.setOnRightDrawableClickListener(object : AitEditText.OnRightDrawableClickListener {
            override fun onClick() {
                SearchAndChooseActivity.launchForAtPost(mActivity)
            }
        })
    }

    /**
     * One request object is shared by both callbacks and mutated for each page.
     */
    fun getData() {
        val dynamicListReq = DynamicListReq(
            type = DynamicListReq.TYPE_FOCUS
        )

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: page 2 fails, `pageNo` drops back to 1, so the next load-more asks for
                // page 2 again.
                pageNo++
                dynamicListReq.pageNo = pageNo
                HttpUtils.getDynamicList(dynamicListReq, object : OnResponseListener<DynamicListBean> {
                    override fun onSuccess(data: DynamicListBean?, msg: String) {
                        loading_layout.showContent()
                        data?.apply {
                            dataList.addAll(data.list)
                            adapter.setData(dataList)
                            // Loading more stops once the page just loaded reaches totalPage.
                            if (data.totalPage <= pageNo) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                                refreshLayout.setNoMoreData(true)
                            }
                            // The empty view appears only when the whole accumulated list is
                            // empty, not when just this page is.
                            if (dataList.isEmpty()) loading_layout.showEmpty()
                            refreshLayout.finishLoadMore()

                        }

                    }

                    override fun onError(error: String) {
                        ToastUtils.show(error)
                        if (dataList.isEmpty()) loading_layout.showEmpty()
                        pageNo--
                        refreshLayout.finishLoadMore()
                    }
                })
            }

            // The list is emptied before the response arrives, and the page resets to 1.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                dynamicListReq.pageNo = 1
                dataList.clear()
                HttpUtils.getDynamicList(dynamicListReq, object : OnResponseListener<DynamicListBean> {
                    override fun onSuccess(data: DynamicListBean?, msg: String) {
                        loading_layout.showContent()
                        data?.apply {
                            dataList.addAll(data.list)
                            adapter.setData(dataList)
                            // Here `pageNo` is 1, so a `totalPage` of 0 or 1 disables load-more.
                            if (data.totalPage <= pageNo) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                                refreshLayout.setNoMoreData(true)
                            }
                            if (dataList.isEmpty()) loading_layout.showEmpty()
                            refreshLayout.finishRefresh()
                        }
                    }

                    // Unlike load-more, a failed refresh shows only the toast and no empty view.
                    override fun onError(error: String) {
                        ToastUtils.show(error)
                        refreshLayout.finishRefresh()
                    }
                })
            }
        })

        // Triggers `onRefresh`, which loads page 1.
        refresh_layout.autoRefresh()
    }

    @Subscribe
    fun onDynamicChange(event: DynamicChangeEvent) {
        // Events with `fromType` 2 are ignored. Type 1 adds a comment to the matching post and
        // refetches its comments. Type 2 copies the like state and count. Every post whose id
        // matches is updated.
        if (event.fromType == 2) return
        when (event.type) {
            1 -> {
                for (i in 0 until dataList.size) {
                    if (dataList[i].id == event.id) {
                        dataList[i].commentNum++
                        adapter.notifyDataSetChanged()
                        getCommentDetail(event.id)
                    }
                }
            }
            2 -> {
                for (i in 0 until dataList.size) {
                    if (dataList[i].id == event.id) {
                        dataList[i].isLike = event.isLike
                        dataList[i].fabulous = event.likeNum
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        }

    }

    private fun addOnSoftKeyBoardVisibleListener() {
        val window: Window = mActivity.window
        val decorView = window.decorView
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                // Ratio of visible height to decor height. Example: decor 2000 px and visible 1200
                // gives 0.6, which counts as open; visible 1900 gives 0.95, which counts as
                // closed.
                val heightDiff = (rect.bottom - rect.top).toDouble() / decorView.height
                isKeyBoardOpen = heightDiff < 0.8
                // Either flag is enough to show the input: visible to the user, or not hidden.
                if (isKeyBoardOpen && (isVisibleToUser || !isHide)) {
                    ll_et_container.visibility = View.VISIBLE
                    // The caret is placed here only when `AitUtils.selectionPosition` is 0.
                    // Otherwise `onAitBack` restores it.
                    if (AitUtils.selectionPosition == 0) {
                        et_input.requestFocus()
                        val text = et_input.text
                        if (text != null) {
                            if (text.isNotEmpty()) {
                                // With non-empty text the caret goes after the last character.
                                // For example, "abcd" gives selection 4.
                                et_input.setSelection(text.length)
                            } else {
                                et_input.setSelection(0)
                            }
                        }
                    }
                } else {
                    ll_et_container.visibility = View.GONE
                }
            }
        }
        keyboardLayoutListener = listener
        // The listener is registered on the activity's decor view, which outlives this fragment's
        // view, hence the removal in `onDestroyView`.
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onDestroyView() {
        keyboardLayoutListener?.let { mActivity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    /**
     * The stored flag gates showing the input in the layout listener and in `onAitBack`.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHide = hidden
    }

    /**
     * Closes the keyboard and the reply container together.
     */
    private fun hideEdit() {
        KeyboardUtils.hideSoftInput(et_input)
        ll_et_container.visibility = View.GONE
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 296: result of picking users to mention
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 296) {
            // Hands the picker result to `AitUtils`, which updates `et_input`.
            AitUtils.onAitResult(et_input, data)

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe
    fun onAitBack(event: AitEvent) {
        // Only events targeting this fragment's activity apply. After 20 ms the container and
        // keyboard open. After another 20 ms focus and the caret at `AitUtils.selectionPosition`
        // are restored.
        if (event.fromTarget == mActivity) {
            et_input.postDelayed({
                if (!isHide || isVisibleToUser) {
                    ll_et_container.visibility = View.VISIBLE
                    KeyInputManager.showInput(mActivity, et_input)
                    et_input.postDelayed({
                        et_input.requestFocus()
                        et_input.setSelection(AitUtils.selectionPosition)
                    }, 20)
                }
            }, 20)
        }
    }


    fun postComment(comment: String) {
        if (replyPosition == -1) return
        val aitUsers = AitUtils.getAitUsers(et_input)
        // Builds the mention id list. For mentioned ids 7 and 9 the builder holds ",7,9", and
        // `ids` becomes "7,9".
        val sb = StringBuilder()
        for (bean in aitUsers) {
            sb.append(",").append(bean.id)
        }
        var ids = sb.toString()
        ids = if (ids.isNotEmpty()) sb.substring(1) else "" // 删除最前面的 ","
        val bean = dataList[replyPosition]

        // Sends the text, the target post's `userId` and `id`, and the mention ids.
        InsertPostCommentSender(comment, bean.userId, bean.id, ids, "").post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // On success the input is cleared, the hint is set back to the same post, the
                // comments are refetched, and the box closes after 150 ms.
                et_input.setText("")
                et_input.hint = "回复:${bean.userName}"
                et_input.clearFocus()
                ToastUtils.show("回复成功")
                getCommentDetail(bean.id)
                et_input.postDelayed({
                    hideEdit()
                }, 150)
            }

            // Failure does nothing beyond the base handler, so the typed text stays in the input.
            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }


    /**
     * Requests comments for one post with type 2. A null or empty list leaves the post unchanged.
     */
    fun getCommentDetail(id: String) {
        HttpUtils.getPostCommentList(PostCommentListReq(sid = id, type = 2),
                object : OnResponseListener<PostCommentListBean> {
                    override fun onSuccess(data: PostCommentListBean?, msg: String) {
                        val order = data?.list ?: return
                        if (order.isEmpty()) return
                        for (bean in dataList) {
                            if (bean.id == id) {
                                bean.postCommentDTOS.clear()
                                // Inserting the reversed list at index 0 keeps server order:
                                // [a,b,c] is walked as c,b,a, giving [a,b,c]. Only `comment` and
                                // `userName` are copied.
                                for (o in data.list.reversed()) {
                                    bean.postCommentDTOS.add(
                                            0,
                                            PostCommentDTOS(comment = o.comment, userName = o.userName)
                                    )
                                    // Replaces any count raised locally in `onDynamicChange` with
                                    // the server total.
                                    bean.commentNum = data.total
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }

                    }

                    // Errors are ignored, leaving the current preview and count.
                    override fun onError(error: String) {

                    }
                }
        )
    }


}
