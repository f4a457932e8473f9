package com.renlania.jz.im.entity

/**
 *
 * @param createBy 创建人用户id
 * @param endTime 结束时间
 * @param imgUrl 商品图片
 * @param isTemp 是否临时拼桌
 * @param name 名称
 * @param orderAmount 订单总额
 * @param storeId 店铺id
 *
 */
data class TargetGroupDetailInfoEntity(

    val createBy: String,

    val endTime: String,

    var imgUrl: String,

    val isTemp: Int,

    var name: String,

    val orderAmount: Double,

    val period: String,

    val presetDate: String,

    val roomNo: String,

    val seatCode: String,

    val storeId: String,

    val isFinish: Boolean,

    val isSelection: Int,

    val users: ArrayList<User>,

    val storeLocation: Int = 1,

    val field: Int = 0,

    )
