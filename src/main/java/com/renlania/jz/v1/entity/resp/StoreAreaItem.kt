/*
 * Mutable area record with its codes, name, level and parent id, plus its street entries; every
 * field defaults to empty or 0.
 */
package com.renlania.jz.v1.entity.resp

data class StoreAreaItem(
    var cityCode: String = "",
    var districtCode: String = "",
    var id: Int =0,
    var levelType: String = "",
    var name: String = "",
    var parentId: String = "",
    var provinceCode: String = "",
    var streetList: List<StoreAreaStreetItem> = listOf()
)
