package com.renlania.jz.v1.entity.req

/**
 * No defaults and all val: every field, including the status code, must be given at construction.
 */
data class StoreOpenReq(
    val storeId:String
    ,val presetDate:String
    ,val field:Int //1未开台 2进行中 3已结束
    ,val seatCode:String //台位码
)
