/*
 * Immutable record pairing one store's identity, logo, location, seat and room with its
 * CollageGood list, time strings and minimum price.
 */
package com.renlania.jz.bean

/**
 * As a data class, equals, hashCode and copy cover all fourteen fields; times and total stay
 * unparsed strings.
 */
data class AaCollageGoodsList(
    val collageType: Int,
    val endTime: String,
    val goods: List<CollageGood>,
    val latestTime: String,
    val minPrice: Double,
    val presetDate: String,
    val seatCode: String,
    val startTime: String,
    val storeId: String,
    val storeLocation: Int,
    val storeLogo: String,
    val storeName: String,
    val total: String,
    val roomNo: String
)
