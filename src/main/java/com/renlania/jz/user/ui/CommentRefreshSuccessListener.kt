/*
 * Applies a fresh first page of comments: stores the response, sets the count title, replaces
 * mCommentListData with the page and then shows either the empty view or the refreshed adapter.
 * The refresh indicator is ended on both success and failure.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.bean.CommentBean
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CommentRefreshSuccessListener(private val activity: VideoDynamicActivity1, private val refreshLayout: RefreshLayout) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        activity.loadingLayout?.showContent()
        activity.mCommentData = content as PostCommentList
        activity.mCommentData?.let {
            if (activity.mPostDetailData != null){
                activity.tvTitle?.text = "共 ${activity.mPostDetailData?.commentNum} 条评论"
            }else{
                activity.tvTitle?.text = "共 ${it.total} 条评论"
            }
            // Clearing first drops pages added by earlier load-mores, so the list holds only this
            // page.
            activity.mCommentListData.clear()
            activity.mCommentListData.addAll(it.list as ArrayList<CommentBean>)
            // A single-page result marks the footer as done, so load-more will not fire until the
            // next refresh resets the flag.
            if (it.lastPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                refreshLayout.setNoMoreData(true)
            } else {
                refreshLayout.setNoMoreData(false)
            }
            // An empty page shows the empty view instead of notifying the adapter.
            if (activity.mCommentListData.size == 0) {
                activity.loadingLayout?.showEmpty()
            } else {
                activity.mCommentAdapter?.notifyDataSetChanged()
            }
        }
        refreshLayout.finishRefresh()
    }
    override fun onFailure(error: String?) {
        super.onFailure(error)
        //刷新完成结束加载事件
        refreshLayout.finishRefresh()
    }
}
