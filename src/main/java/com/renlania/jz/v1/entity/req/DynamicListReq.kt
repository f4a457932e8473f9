package com.renlania.jz.v1.entity.req

/**
 * 动态请求参数
 *
 * @property type 1 关注 2 推荐
 * @property keyword 查询关键字
 * @property pageNo 当前页数
 * @property pageSize 每页条数
 * @property topicId 话题
 */
data class DynamicListReq(
    var keyword: String = "",
    var pageNo: Int = 1,
    var pageSize: Int = 20,
    var topicId: String = "",
    var type: Int = TYPE_RECOMMEND
) {
    /**
     * Allowed values for type; a new request defaults to TYPE_RECOMMEND (2), not the followed
     * feed.
     */
    companion object {
        val TYPE_FOCUS = 1
        val TYPE_RECOMMEND = 2
    }
}
