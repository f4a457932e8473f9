/*
 * Selectable type entry defaulting to an empty title, unselected state and typeId "0".
 */
package com.renlania.jz.v1.entity.resp

data class StoreTypeItem(
    var typeTitle: String = "",
    var isSelect: Boolean = false,
    var typeId:String = "0"
)
