/*
 * Holds one order record as an immutable value, with amounts, times and text kept as strings and
 * flags and codes kept as integers; every field defaults to an empty string or zero.
 */
package com.renlania.jz.bean

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor on the
 * JVM, and equals, hashCode and copy cover all thirty-one fields.
 */
data class CreateOrder(
    val changeSeatTime: String = "",
    val closed: Int = 0,
    val closedReason: String = "",
    val couponAmount: String = "",
    val createBy: String = "",
    val createTime: String = "",
    val discountFee: String = "",
    val id: String = "",
    val minAmount: String = "",
    val orderAmount: String = "",
    val orderNo: String = "",
    val orderSource: Int = 0,
    val orderType: Int = 0,
    val paid: String = "",
    val paidAmount: String = "",
    val paidTime: String = "",
    val payableAmount: String = "",
    val presetDate: String = "",
    val refunded: Int = 0,
    val refundedAmount: String = "",
    val refundedTime: String = "",
    val remarks: String = "",
    val retentionTime: String = "",
    val seatCapacity: String = "",
    val seatCode: String = "",
    val started: Int = 0,
    val startedTime: String = "",
    val status: Int = 0,
    val storeId: String = "",
    val storeLog: String = "",
    val storeName: String = ""
)
