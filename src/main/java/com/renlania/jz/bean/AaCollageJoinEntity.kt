/*
 * Holds one record's values in a data class. Every property has a default, so an instance can be
 * built empty and filled in later.
 */
package com.renlania.jz.bean

/**
 * The generated equals and hashCode use all twenty mutable properties, so changing any of them
 * also changes the hash.
 */
data class AaCollageJoinEntity(
    var allowShare: Int = 0,
    var announcement: String = "",
    var createBy: Long = 0,
    var createTime: String = "",
    var id: String="",
    var imgUrl: String = "",
    var isTemp: Int = 0,
    var locked: Int = 0,
    var maxUser: Int = 0,
    var minConsumption: Double = 0.0,
    var name: String = "",
    var orderNo: String = "",
    var period: String = "",
    var presetDate: String = "",
    var roomNo: String ="",
    var seatCode: String ="",
    var seatLatestReservationTime: String = "",
    var storeId: Long = 0,
    var storeLocation: Int = 0,
    var userCount: Int = 0
)
