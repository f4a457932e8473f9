package com.renlania.jz.v1.entity.req

/**
 * Every field has a default, so an instance can be built empty and filled in piecemeal; distance
 * alone starts at one, not zero.
 */
data class StoreListReq (
    var storeLocation:Int = 0,
    var cityCode: String = "",
    var cityName: String = "",
    var pageNo:Int = 0,
    var pageSize:Int = 0,
    var districtCode: String="",//区县ID
    var lat:Double = 0.0,
    var lon:Double = 0.0,
    var cityLon:Double = 0.0,
    var cityLat:Double = 0.0,
    var sortId:String = "",   //门店种类
    var distance:Int = 1,//距离排序合并的公里数
    var avgConsumption:String = "", //价格排序 平均消费排序：1、从低到高 2、从高到低
    var numberOfPeople:String = "", //容纳人数 1小 2中 3大
    var typeIds:String = "",  //门店特色
)
