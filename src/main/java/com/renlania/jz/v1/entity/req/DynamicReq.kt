/*
 * Mutable query values; unlike DynamicListReq, pageNo, pageSize and type default to zero.
 */
package com.renlania.jz.v1.entity.req

data class DynamicReq(
    var keyword: String = "",
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var type: Int = 0
)
