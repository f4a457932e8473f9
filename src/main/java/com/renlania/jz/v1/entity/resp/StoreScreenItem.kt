/*
 * Describes one screening record by id and screeningId, with integer flags and a recommendBrand
 * string.
 */
package com.renlania.jz.v1.entity.resp

data class StoreScreenItem(
    var apply:Int = 0,//是否筛选
    var del: Int = 0,//是否已删除
    var id: String = "",
    var power: Int = 0,
    var recommendBrand: String = "",
    var screeningId: String = ""
)
