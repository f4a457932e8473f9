package com.renlania.jz.v1.entity.resp

/**
 * 优惠券列表
 */
data class DiscountDataBean(
    val lastPage: Boolean = false,
    val list: List<DiscountItem> = listOf(),
    val total: Int = 0,
    val totalPage: Int = 0
)
