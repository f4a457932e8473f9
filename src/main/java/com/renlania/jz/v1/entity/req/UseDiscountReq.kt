/*
 * Mutable page number, page size and store id, defaulting to zero and empty.
 */
package com.renlania.jz.v1.entity.req

data class UseDiscountReq(var pageNo: Int = 0, var pageSize: Int = 0, var storeId: String = "")
