package com.renlania.jz.night_store_activity.bean

/**
 * Every field has a default, so an empty instance can be filled later.
 */
data class ForSeatInfo(
    var contactTel: String = "",//预留电话
    var queueSource: Int = 0,//来源
    var remarks: String = "",//备注
    var seatCapacity: Int = 0,//座位容量
    var seatType: Int = 0,//容量类别
    var storeId: String = "",//店铺Id
)
