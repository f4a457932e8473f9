/*
 * Builds the request that publishes an appraisal for an order. initparameter puts the order,
 * rating and content values into the inherited map, then sets observable from
 * publishOrderComment(body).
 */
package com.renlania.jz.v1.ui.comment.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender

class PublishOrderCommentSender(
    val storeId: String,
    private val orderNo: String,
    val comment: String,
    private val appraiseLevel: Int,
    private val isAnonymous: Int,
    val pictures: String,
    val labels: String
) : BaseSender<Any>() {

    override fun initparameter() {
        map.put("storeId", storeId)
        map.put("orderNo", orderNo)
        // The comment constructor value is sent under the key content, not comment.
        map.put("content", comment)
        map.put(
            "appraiseLevel",
            this.appraiseLevel
        )
        map.put("isAnonymous", isAnonymous)
        // appraiseType and, below, isShow are fixed constants, not constructor inputs.
        map.put("appraiseType", 1)
        map.put("labels", labels)
        map.put(
            "appraisePicture",
            pictures
        )
        map.put("isShow", 0)
        // Status is derived from appraiseLevel. For example, level 0 or 1 gives 3, level 2 or 3
        // gives 2, and any other level, such as 4 or -1, gives 1.
        map.put(
            "status", when (this.appraiseLevel) {
                0, 1 -> 3
                2, 3 -> 2
                else -> 1
            }
        )//状态（字典）：1=差评，2=一般，3=好评
        observable = RetrofitUtil.getInstance().initRetrofit().publishOrderComment(body);
    }
}
