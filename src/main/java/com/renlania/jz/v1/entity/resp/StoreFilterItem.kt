/*
 * Holds one filter group: an integer type, its display name and its StoreTypeItem entries.
 */
package com.renlania.jz.v1.entity.resp

data class StoreFilterItem(
    var type: Int = 0,
    var typeName: String = "",
    var filters:List<StoreTypeItem> = emptyList()

)
