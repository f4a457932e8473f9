/*
 * One page of wine inventory records, plus paging totals and a last-page flag.
 */
package com.renlania.jz.v1.entity.resp

data class InventoryWineItemList(
    var lastPage: Boolean = false,
    var list: List<InventoryWineItem> = listOf(),
    var total: Int = 0,
    var totalPage: Int = 0
)
