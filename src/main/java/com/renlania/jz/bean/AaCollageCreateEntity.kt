package com.renlania.jz.bean

/**
 * AA拼场创建实体类
 */
data class AaCollageCreateEntity(
    val allowShare: Int,
    val announcement: String,
    val createBy: String,
    val createTime: String,
    val id: String,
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
    val storeId: String,
    val storeLocation: Int,
    val userCount: Int
)
