/*
 * Applies a load-more page of comments to the activity: stores the response, sets the count title,
 * appends the page to mCommentListData and tells the refresh layout whether more pages remain,
 * then refreshes the adapter.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.bean.CommentBean
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CommentLoadMoreSuccessListener(private val activity: VideoDynamicActivity1, private val refreshLayout: RefreshLayout) : BaseSender.OnHttpListener() {
    override fun onSuccess(content: Any?) {
        activity.loadingLayout?.showContent()
        activity.mCommentData = content as PostCommentList
        activity.mCommentData?.let {
            // Uses the post's own comment count once its detail has loaded, else the list total
            // from this response.
            if (activity.mPostDetailData != null){
                activity.tvTitle?.text = "共 ${activity.mPostDetailData?.commentNum} 条评论"
            }else{
                activity.tvTitle?.text = "共 ${it.total} 条评论"
            }
            // Appends rather than clears, so earlier pages stay in front of this one.
            activity.mCommentListData.addAll(it.list as ArrayList<CommentBean>)
            if (it.lastPage) {
                // A last page stops further load-more; otherwise the footer is reset so paging
                // continues.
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
        // Undoes the increment made in onLoadMore, so the next load-more asks for the same page
        // again; e.g. page 3 failing leaves mPageNo at 2.
        activity.mPageNo--
        //加载完成结束加载事件
        refreshLayout.finishLoadMore()
    }
}
