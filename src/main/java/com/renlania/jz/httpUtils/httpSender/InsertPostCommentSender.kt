/*
 * Posts a comment on a post. The constructor fills map with the comment text, master and postId.
 * It adds mention targets and a parent reply only when their strings are non-empty, then builds
 * the request.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import org.json.JSONArray
import org.json.JSONObject

class InsertPostCommentSender(
    var comment: String?,
    var master: String?,
    var postId: String?,
    var mentionUserId: String = "",
    var mentionReplyId: String = ""
) : BaseSender<Any>() {

    init {
        isUseDialog = true
        map["comment"] = comment
        map["master"] = master
        map["postId"] = postId
        if (mentionUserId.isNotEmpty()) {
            // comma-separated user ids become a list of mention targets
            val split = mentionUserId.split(",")
            val array = JSONArray()
            for (targetId in split) {
                val obj = JSONObject()
                obj.put("targetId", targetId)
                array.put(obj)
            }
            map["atDTOList"] = array
        }
        if (mentionReplyId.isNotEmpty()) {
            map["parentsId"] = mentionReplyId
        }
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().insertPostComment(body)
    }

}
