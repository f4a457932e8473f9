/*
 * Carries a request's store-query parameters as mutable fields; any field left out defaults to an
 * empty string or zero.
 */
package com.renlania.jz.v1.entity.req

data class StoreCollageReq(
    var storeName: String="",
    var cityCode:String="",
    var cityName:String="",
    var pageNo:Int=0,
    var pageSize:Int=0,
    var districtCode:String="",
    var lat: Double = 0.0,
    var lon: Double =0.0,
    var sortId:String="",
    var distance:Int=0,
    var avgConsumption:String="",
    var numberOfPeople:String="",
    var typeIds:String="",
)
