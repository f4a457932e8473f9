/*
 * Requests one page of a post's comments, parsed as PostCommentList, with no dialog and
 * isHideShowFailMsg set, then calls initparameter at once.
 */
package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.httpUtils.http.RetrofitUtil

class PostCommentListSender(sid: String?, pageNo: Int) : BaseSender<PostCommentList>() {
    init {
        isUseDialog = false
        isHideShowFailMsg = true
        // The page size is fixed at 10 and pageNo is passed through as given; sid is left out when
        // null or empty.
        map["pageSize"] = 10
        map["pageNo"] = pageNo
        if (!TextUtils.isEmpty(sid)) {
            map["sid"] = sid
        }
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().postCommentListSender(body)
    }
}
