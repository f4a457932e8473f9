/*
 * Holds one cart row: a goods SKU in a store with its quantity, unit prices and total prices, all
 * as Double values.
 */
package com.renlania.jz.im.entity

data class ShopCart(
    val goodsId: String,
    val goodsName: String,
    val goodsType: Int,
    val id: String,
    val listPicture: String,
    val number: Double,
    val originalPrice: Double,
    val presentPrice: Double,
    val skuCode: String,
    val specName: String,
    val storeId: String,
    val synopsis: String,
    val totalOriginalPrice: Double,
    val totalPresentPrice: Double
)
