/*
 * Drives paging of the comment list: pull-to-refresh resets mPageNo to 1 and fetches page one,
 * while load-more raises mPageNo first and fetches that page. Each request gets its own success
 * listener, one replacing the list and the other appending to it.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.httpUtils.httpSender.PostCommentListSender
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CommentRefreshLoadMoreListener(private val activity: VideoDynamicActivity1): OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.mPageNo = 1
        PostCommentListSender(
            activity.mId, activity.mPageNo
        )
            .post(activity, CommentRefreshSuccessListener(activity, refreshLayout))
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.mPageNo++
        PostCommentListSender(activity.mId, activity.mPageNo)
            .post(activity, CommentLoadMoreSuccessListener(activity, refreshLayout))
    }
}
