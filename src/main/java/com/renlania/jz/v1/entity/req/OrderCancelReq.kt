/*
 * Request body naming the order to cancel by its order number.
 */
package com.renlania.jz.v1.entity.req

data class OrderCancelReq(
    val orderNo: String
)
