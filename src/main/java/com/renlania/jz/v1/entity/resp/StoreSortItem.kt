/*
 * Sort option record whose fields all default to zero or empty strings, so it builds with no
 * arguments.
 */
package com.renlania.jz.v1.entity.resp

data class StoreSortItem(
    var apply: Int = 0,
    var collation: String = "",
    var highlightedIcon: String = "",
    var icon: String = "",
    var power: Int = 0,
    var sortId: String = ""
)
