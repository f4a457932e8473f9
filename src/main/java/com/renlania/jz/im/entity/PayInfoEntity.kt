/*
 * Carries an order's payment data, with amounts and consumption figures as Double and order, room,
 * seat, store and date fields as String.
 */
package com.renlania.jz.im.entity

data class PayInfoEntity(
    val agreeNumb: Int,
    val collageType: Int,
    val minConsumption: Double,
    val orderAmount: Double,
    val orderNo: String,
    val payAmount: Double,
    val period: String,
    val presetDate: String,
    val roomNo: String,
    val seatCode: String,
    val storeId: String,
    val perCapitaConsumption: Double
)
