/*
 * Mutable paging and filter values for a discount query, all defaulting to zero.
 */
package com.renlania.jz.v1.entity.req

data class DiscountReq(
    var category: Int = 0,
    var couponType: Int = 0,
    var pageNo: Int = 0,
    var pageSize: Int = 0
)
