/*
 * Holds one store's wine inventory record: its id, its name, its timed item list and its cumulate
 * text.
 */
package com.renlania.jz.v1.entity.resp

data class InventoryWineItem(
    var appInventoryWineTimeItems: List<AppInventoryWineTimeItem> = listOf(),
    var cumulate: String = "",
    var storeId: String = "",
    var storeName: String = ""
)
