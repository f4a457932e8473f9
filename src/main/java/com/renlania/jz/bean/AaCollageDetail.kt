/*
 * Immutable holder for one booking's store, room, seat, time and participant details. As a data
 * class, it gets equals, hashCode, copy and toString from these constructor properties.
 */
package com.renlania.jz.bean

data class AaCollageDetail(
    val collageType: Int,
    val drinksType: Int,
    val endTime: String,
    val haveToilet: Int,
    val haveDiningTable: Int,
    val haveSwimming:Int,
    val haveMahjong:Int,
    val haveTableTennis:Int,
    val latestTime: String,
    val minPrice: Double,
    val minPriceFixed: Double,
    val note: String,
    val numberOfPeople: Int,
    val perCapitaConsumption: Double,
    val period: String,
    val reserveDay: String,
    val storeName: String,
    val storeLogo:String,
    val roomName: String,
    val roomDetail: String?,
    val seatCode: String,
    val sketchMap: String,
    val layoutPicture: String = "",
    val snacks: String,
    val startTime: String,
    val storeId: String,
    val storeLocation: Int,
    val storeSeatList: List<StoreSeat>,
    val usersDTOS: List<UsersDTOS>,
    val weekIndex: Int,
    val floor: String = "",
    val storeSeatFloorDTOS: List<StoreSeatFloorDTOS> = ArrayList(),
    val storeFieldsDTOS: List<StoreSceneItem> = ArrayList()
)
