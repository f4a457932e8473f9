package com.renlania.jz.im.entity

/**
 * Group info as a data class, so equality covers every field; storeId is a Long here but a String
 * in TargetGroupDetailInfoEntity.
 */
data class TargetGroupInfoEntity(

    val allowShare: Int,
    val announcement: String,//群公告
    val createBy: String,//创建人用户id
    val createTime: String,//创建日期
    val id: String,//群id
    val imgUrl: String,//商品图片地址
    val isTemp: Int,//是否临时拼桌
    val locked: Int,//是否锁定群聊
    val maxUser: Int,//最大人数
    val minConsumption: Double,//最低消费金额
    val name: String,//名称
    val orderNo: String,//订单号
    val period: String,//时段
    val presetDate: String,//预订日期
    val roomNo: String,//房间号
    val seatCode: String,//座位编号
    val seatLatestReservationTime: String,//订位最迟保留时间
    val storeId: Long,//店铺id
    val storeLocation: Int,//店铺所在位置
    val userCount: Int,//群成员数

)
