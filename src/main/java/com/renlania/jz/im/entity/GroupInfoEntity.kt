/*
 * Holds one group's details as an immutable value; data-class equality, hashing and copy() cover
 * all eighteen non-null properties.
 */
package com.renlania.jz.im.entity

/**
 * Flags like isTemp and locked are plain Ints, so no allowed range is enforced here.
 */
data class GroupInfoEntity(
    val allowShare: Int,
    val announcement: String,
    val createBy: String,
    val createTime: String,
    val imgUrl: String,
    val isTemp: Int,
    val locked: Int,
    val maxUser: Int,
    val minConsumption: Double,
    val name: String,
    val orderNo: String,
    val period: String,
    val presetDate: String,
    val roomNo: String,
    val seatCode: String,
    val seatLatestReservationTime: String,
    val storeLocation: Int,
    val userCount: Int
)
