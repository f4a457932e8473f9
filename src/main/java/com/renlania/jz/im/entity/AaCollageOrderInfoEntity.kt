package com.renlania.jz.im.entity

/**
 * AA预点 - 群聊订单数据集合 Entity
 */
data class AaCollageOrderInfoEntity(
        val collageType: Int,
        val createBy: String,
        val endTime: String,
        val imgUrl: String,
        val isTemp: Int,
        val minConsumption: Double,
        val name: String,
        val orderAmount: Double,
        val period: String,
        val presetDate: String,
        val roomNo: String,
        val seatCode: String,
        val seatLatestReservationTime: String,
        val shopCarts: List<ShopCart>,
        val storeId: String,
        val storeLocation: Int
)
