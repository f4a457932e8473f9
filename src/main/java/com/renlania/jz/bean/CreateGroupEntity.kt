/*
 * Holds one immutable record of twenty non-null values, with equals, hashCode, toString, copy and
 * componentN generated from the constructor properties.
 */
package com.renlania.jz.bean

/**
 * The createTime and presetDate properties are typed Any, so they accept any non-null value, and
 * equality on them follows that value's own equals.
 */
data class CreateGroupEntity(
    val allowShare: Int,
    val announcement: String,
    val createBy: Long,
    val createTime: Any,
    val id: Int,
    val imgUrl: String,
    val isTemp: Int,
    val locked: Int,
    val maxUser: Int,
    val minConsumption: Int,
    val name: String,
    val orderNo: String,
    val period: Int,
    val presetDate: Any,
    val roomNo: String,
    val seatCode: String,
    val seatLatestReservationTime: String,
    val storeId: Int,
    val storeLocation: Int,
    val userCount: Int
)
