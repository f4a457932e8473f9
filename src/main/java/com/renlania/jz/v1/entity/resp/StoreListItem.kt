/*
 * Describes one store entry shown in a list; each field has a default of zero, false or empty.
 */
package com.renlania.jz.v1.entity.resp

/**
 * discount is the only val here, so changing it needs copy() while the other fields can be set in
 * place.
 */
data class StoreListItem(
    var appListBigPicture:String="",
    var collectionCount:Int=0,
    var distance:String="",
    val discount:Int=0,
    var isShowMaxImg:Boolean=false,
    var labels:String="",
    var name:String="",
    var perCapitaConsumption:Double=0.0,
    var picture:String="",
    var score:Float = 0.0f,
    var storeId:String="",
    var synopsis:String="",
    var isBrand:Int=0
)
