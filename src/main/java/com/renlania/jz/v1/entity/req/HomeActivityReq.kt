/*
 * Activity list request; status takes one of the companion constants, and both paging fields
 * default to zero.
 */
package com.renlania.jz.v1.entity.req

data class HomeActivityReq(
    val keyword: String = "",
    var pageNo:Int=0,
    var pageSize:Int=0,
    var status: Int = 0
) {
    companion object {
        // 0全部，1进行中，2即将开始，3往期活动
        val TYPE_ALL = 0
        val TYPE_PROCESSING = 1
        val TYPE_COMING_SOON = 2
        val TYPE_PAST = 3
    }
}
