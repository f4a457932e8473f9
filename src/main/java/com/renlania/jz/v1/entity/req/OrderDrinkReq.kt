/*
 * Drink order list request, paged from page 1, ten per page.
 */
package com.renlania.jz.v1.entity.req

data class OrderDrinkReq(
    var pageNo: Int = 1,
    var pageSize: Int = 10,
    var storeName: String = ""
)
