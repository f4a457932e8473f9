/*
 * Holds the order-creation request as an immutable data class; every property defaults to an empty
 * string or zero, so callers may pass only the fields that apply.
 */
package com.renlania.jz.v1.entity.req

/**
 * userCouponIds carries its id collection in one String rather than a list; all properties are
 * val, so use copy to change a value.
 */
data class CreateOrderReq(
    val storeId: String = "",
    val isSelection: Int = 0,
    /**
     * 订单类型
     */
    val orderType: Int = 0,
    /**
     * 预单时间
     */
    val presetDate: String = "",
    val orderAmount: Double = 0.0,
    /**
     * 下单来源
     */
    val orderSource: Int = 0,
    /**
     * ktv房间id
     */
    val ktvRoomId: String = "",
    val cartIds: String = "",
    val period: String = "",
    /**
     * 座位code
     */
    val seatCode: String = "",
    val contactName: String = "",
    val contactTel: String = "",
    val remarks: String = "",
    /**
     * 使用优惠券id集合
     */
    val userCouponIds: String = "",
    /**
     * 餐位号
     */
    val roomNo: String = "",
    val field: Int = 0
)
