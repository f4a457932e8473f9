/*
 * Immutable goods record holding a name, picture, count, two prices and an optional synopsis.
 */
package com.renlania.jz.bean

data class CollageGood(
    val goodsName: String,
    val id: String,
    val listPicture: String,
    val number: Int,
    val originalPrice: Double,
    val presentPrice: Double,
    val synopsis: String = ""
)
