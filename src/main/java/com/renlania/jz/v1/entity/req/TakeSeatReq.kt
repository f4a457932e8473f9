package com.renlania.jz.v1.entity.req

/**
 * By default orderSource is 0, outside the commented 1–3 sources, until a caller assigns it.
 */
data class TakeSeatReq (
    var orderSource:Int=0,//订单来源 1堂食 2团餐自提 3 外卖自提
    var orderNo:String = "",//团餐订单
    var id:String = "",// 组队订台
    var payWay:Int = 0,
)
