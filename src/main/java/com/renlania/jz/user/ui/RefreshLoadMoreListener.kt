/*
 * Drives paging of the activity's comment list. onRefresh hands the work to activity.refreshData.
 * onLoadMore requests the next page for mId, appends its items to mCommentListData, updates the
 * total label, and tells the RefreshLayout whether more pages remain. The page counter lives in
 * the activity's mPageNo, which refreshData and this listener share.
 */
package com.renlania.jz.user.ui

import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostCommentListSender
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import ezy.ui.layout.LoadingLayout

class RefreshLoadMoreListener(private val activity: PictureDynamicActivity) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is bumped before the request and rolled back on failure, so a retry after a
        // failure asks for the same page again.
        activity.mPageNo++
        PostCommentListSender(activity.mId, activity.mPageNo).post(activity,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    activity.findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
                    // mCommentData keeps only the latest page response, while mCommentListData
                    // collects the items from every page loaded so far.
                    activity.mCommentData = content as PostCommentList
                    activity.mCommentData?.let { commentList: PostCommentList ->
                        activity.findViewById<TextView>(R.id.tv_comment_all_number)?.let { tvNumber: TextView ->
                            tvNumber.text = "用户评论 " + commentList.total
                        }
                        // The items are appended, not replaced, so page 2 adds to page 1. A null
                        // list in the response throws here.
                        activity.mCommentListData.addAll(commentList.list!!)
                        // On the last page, loading ends in the no-more-data state. Otherwise it
                        // ends normally and the flag is cleared so that later pages can still
                        // load.
                        if (commentList.lastPage!!) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                            refreshLayout.setNoMoreData(true)
                        } else {
                            refreshLayout.finishLoadMore()
                            refreshLayout.setNoMoreData(false)
                        }
                    }
                    // The whole adapter is notified, so every row is bound again, including the
                    // rows that were already on screen.
                    activity.mCommentAdapter?.notifyDataSetChanged()
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    activity.mPageNo--
                    refreshLayout.finishLoadMore()
                }
            })

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.refreshData(refreshLayout)
    }


}
