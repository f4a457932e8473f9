/*
 * Pages comments for the refresh layout: pulling down reloads page 1 and pulling up requests the
 * next page, each with its own reply handler.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.httpUtils.httpSender.PostCommentListSender
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CommentRefreshListener(val activity: VideoDynamicActivity) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is raised before the request, and LoadMoreCommentsListener lowers it on
        // failure so that a retry asks for the same page.
        activity.mPageNo++
        PostCommentListSender(activity.mId, activity.mPageNo).post(
            activity,
            LoadMoreCommentsListener(this, refreshLayout)
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.mPageNo = 1
        PostCommentListSender(activity.mId, activity.mPageNo).post(
            activity,
            RefreshCommentsListener(this, refreshLayout)
        )
    }
}
