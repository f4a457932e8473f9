/*
 * Topic search request; paging defaults to page 1 with 25 items.
 */
package com.renlania.jz.v1.entity.req

data class DynamicTopicSearchReq(
    val keywords: String="",
    val pageNo: Int=1,
    val pageSize: Int=25
)
