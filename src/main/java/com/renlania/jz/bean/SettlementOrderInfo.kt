/*
 * Holds one store's order-settlement data: store details, location, seat times, cart and snack
 * lists, and subtotal.
 */
package com.renlania.jz.bean

/**
 * Only the last three fields have defaults, so callers must pass every other one; as a data class,
 * it compares by value.
 */
data class SettlementOrderInfo(
    // 商家信息
    val endTime: String,
    val lat: Double,
    val lon: Double,
    val minConsumption: Double,
    val numberOfPeople: String,
    val seatCode: String,
    val seatLatestReservationTime: String,
    val shopCartList: List<CartGoods>,
    val snacksList: List<Snacks>,
    val specialOffers: String,
    val startTime: String,
    val storeGoodRate: Int,
    val storeId: String,
    val storeLogo: String,
    val storeName: String,
    val storeScore: Float,
    val storeSynopsis: String,
    val subtotal: String,
    // 地址，距离
    val trustAddress: String = "",
    val distance: String = "",
    // 商家客服电话
    val customerServicePhoneList: List<String> = arrayListOf()
)
