/*
 * Pairs an asset string with an InventoryWineItemList, which is newly constructed when omitted.
 */
package com.renlania.jz.v1.entity.resp

data class OrderDrinkBean(

    var asset: String = "",
    var inventoryWineItemList: InventoryWineItemList = InventoryWineItemList()
)
