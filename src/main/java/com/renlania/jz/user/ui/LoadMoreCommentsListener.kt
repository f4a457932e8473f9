/*
 * Appends the next comment page to the activity's list on success. On failure, it rolls back the
 * page counter that CommentRefreshListener advanced, so the next pull asks for that page again.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.bean.CommentBean
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.scwang.smart.refresh.layout.api.RefreshLayout

class LoadMoreCommentsListener(
    private val commentListener: CommentRefreshListener,
    private val refreshLayout: RefreshLayout
) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        val activity = commentListener.activity
        activity.loadingLayout?.showContent()
        activity.mCommentData = content as PostCommentList

        activity.mCommentData?.let { commentData ->
            if (activity.mPostDetailData != null) {
                // The header prefers the post's own commentNum over the page's total when post
                // detail is loaded.
                activity.tvTitle?.text = "共 " + activity.mPostDetailData?.commentNum + " 条评论"
            } else activity.tvTitle?.text = "共 " + commentData.total + " 条评论"
            activity.mCommentListData.addAll(commentData.list as ArrayList<CommentBean>)
            // lastPage stops further load-more; otherwise no-more-data is cleared so that pulling
            // keeps working.
            if (commentData.lastPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                refreshLayout.setNoMoreData(true)
            } else {
                refreshLayout.finishLoadMore()
                refreshLayout.setNoMoreData(false)
            }
        }
        activity.mCommentAdapter?.notifyDataSetChanged()
    }

    override fun onFailure(error: String?) {
        super.onFailure(error)
        // Undoes the increment from onLoadMore; if page 3 fails, the counter returns to 2.
        commentListener.activity.mPageNo--
        refreshLayout.finishLoadMore()
    }
}
