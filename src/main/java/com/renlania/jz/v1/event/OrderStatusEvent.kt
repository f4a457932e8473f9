package com.renlania.jz.v1.event

/**
 * 描述 ：   检查订单状态事件
 */
data class OrderStatusEvent(val orderId:String)
