/*
 * Mutable goods, store, address and two integer payment fields, defaulting to empty or zero.
 */
package com.renlania.jz.v1.entity.req

data class VipBuyReq(
    var goodsId: String = "",
    var ipAddress: String = "",
    var orderSource: Int = 0,
    var payWay: Int = 0,
    var storeId: String = "",

)
