/*
 * Immutable value record for one goods entry; synopsis is empty when omitted.
 */
package com.renlania.jz.bean

data class LineGoodsItem(
    val goodsName: String,
    val id: String,
    val goodsPicture: String,
    val quantity: Int,
    val activityPrice: Double,
    val originalPrice: Double,
    val synopsis: String = ""
)
