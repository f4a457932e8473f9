/*
 * Handles a pull-down reply: replaces the activity's comment list with page 1, updates the count
 * header and no-more-data state, and shows the empty view when no comments came back. The refresh
 * animation ends in both the success and the failure path.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.bean.CommentBean
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RefreshCommentsListener(
    private val commentListener: CommentRefreshListener,
    private val refreshLayout: RefreshLayout
) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        val activity = commentListener.activity

        activity.loadingLayout?.showContent()

        activity.mCommentData = content as PostCommentList
        activity.mCommentData?.let { commentData ->
            if (activity.mPostDetailData != null) {
                activity.tvTitle?.text = "共 " + activity.mPostDetailData?.commentNum + " 条评论"
            } else activity.tvTitle?.text = "共 " + commentData.total + " 条评论"
            // Clearing before adding keeps earlier pages from surviving a refresh.
            activity.mCommentListData.clear()
            activity.mCommentListData.addAll(commentData.list as ArrayList<CommentBean>)
            // A page that is not the last only resets no-more-data here, because no load-more is
            // in progress.
            if (commentData.lastPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                refreshLayout.setNoMoreData(true)
            } else {
                refreshLayout.setNoMoreData(false)
            }

            // With zero comments the adapter is not notified, and the empty view is shown instead.
            if (activity.mCommentListData.size == 0) {
                activity.loadingLayout?.showEmpty()
            } else activity.mCommentAdapter?.notifyDataSetChanged()
        }
        refreshLayout.finishRefresh()
    }

    override fun onFailure(error: String?) {
        super.onFailure(error)
        refreshLayout.finishRefresh()
    }
}
