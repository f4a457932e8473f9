/*
 * Mutable point-and-flag record; flags default to false and numbers to zero.
 */
package com.renlania.jz.v1.entity.resp

data class VipPointInfoBean(
    var isCapitalPassword: Boolean=false,
    var storeId: Int=0,
    var vipPoint: Double =0.0,
    var haveVip: Boolean = false
)
