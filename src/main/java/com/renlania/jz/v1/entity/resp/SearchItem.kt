/*
 * Holds one search result row; every property has a default, so it can be built with no arguments.
 * Most fields are read-only, but itemType, showHeader, showMore, typeName and isFocus are var and
 * can change after creation.
 */
package com.renlania.jz.v1.entity.resp

/**
 * As a data class, equals, hashCode and copy cover every property here, so changing a var field
 * also changes equality.
 */
data class SearchItem(
    var itemType: Int = 1,
    val type: Int = 0,
    var showHeader: Boolean = false,
    var showMore: Boolean = false,
    var typeName: String = "",
    val collageType: Int = 0,
    val desc: String = "",
    val discount: String = "",
    val id: String = "",
    val img: String = "",
    val isBrand: Int = 0,
    val isChain: Int = 0,
    var isFocus: Int = 0,
    val link: String = "",
    val name: String = "",
    val personalitySignature: String = "",
    val seatCapacity: Int = 0,
    val sex: Int = 0,
    val timeStr: String = "",
    /**
     * 房间或预定信息特有数据
     */
    val presetDate : String = "",
    val seatCode : String = "",
    val storeId : String = "",
    val userIds : String = "",
    val storeLocation : Int = 0,
    val beginTime : String = "",
    val overTime : String = "",

    val status : Int = 0,

)
