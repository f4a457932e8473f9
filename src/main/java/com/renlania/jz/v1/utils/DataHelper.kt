/*
 * Converts server response beans into display items for two lists. storeFilterTrans builds three
 * filter sections in a fixed order: store type, capacity, then average price. Every option starts
 * unselected, and only the type section carries ids and type 1. orderDrinkTrans makes one group
 * per store and flattens that store's time batches and their goods into a single child list. Each
 * child repeats its batch's time and remaining days.
 */
package com.renlania.jz.v1.utils

import com.renlania.jz.v1.entity.resp.InventoryWineItem
import com.renlania.jz.v1.entity.resp.OrderDrinkListChildItem
import com.renlania.jz.v1.entity.resp.OrderDrinkListGroupItem
import com.renlania.jz.v1.entity.resp.StoreFilterBean
import com.renlania.jz.v1.entity.resp.StoreFilterItem
import com.renlania.jz.v1.entity.resp.StoreTypeItem

object DataHelper {
    /**
     *  数据转换
     *
     */
    fun storeFilterTrans(data: StoreFilterBean):List<StoreFilterItem>{
        val lstFilters: MutableList<StoreFilterItem> = ArrayList()

        val type = StoreFilterItem()
        // Only this section gets type 1; the other two get 0.
        type.type = 1
        type.typeName = "类型"
        val tFilters: MutableList<StoreTypeItem> = java.util.ArrayList<StoreTypeItem>()
        for (temp in data.storeScreeningDTOS) {//门店类型
            // recommendBrand is the label, and the id is kept so that a chosen option can be
            // traced back to a store type.
            tFilters.add(StoreTypeItem(temp.recommendBrand, false, temp.id))
        }
        type.filters = tFilters
        lstFilters.add(type)

        val capacity = StoreFilterItem()
        capacity.type = 0
        capacity.typeName = "容纳人数"
        val cFilters: MutableList<StoreTypeItem> = java.util.ArrayList<StoreTypeItem>()
        for (temp in data.accommodationList) {
            // Each capacity string serves as its own label, with an empty id.
            cFilters.add(StoreTypeItem(temp, false, ""))
        }
        capacity.filters = cFilters
        lstFilters.add(capacity)

        val price = StoreFilterItem()
        price.type = 0
        price.typeName = "均价范围"
        val pFilters: MutableList<StoreTypeItem> = java.util.ArrayList<StoreTypeItem>()
        for (temp in data.consumptionList) {
            pFilters.add(StoreTypeItem(temp, false, ""))
        }
        price.filters = pFilters
        lstFilters.add(price)

        return lstFilters
    }

    fun orderDrinkTrans(data: List<InventoryWineItem>):List<OrderDrinkListGroupItem>{
        // An empty input gives an empty list, and groups keep the input order.
        var list = mutableListOf<OrderDrinkListGroupItem>()
        data.forEach {
            var groupItem = OrderDrinkListGroupItem()
            groupItem.storeName = it.storeName
            groupItem.storeId = it.storeId
            // For example, cumulate 120 gives "存酒累计金额约：￥120".
            groupItem.storeTotal = "存酒累计金额约：￥" + it.cumulate
            var childItems:MutableList<OrderDrinkListChildItem> = mutableListOf()
            it.appInventoryWineTimeItems.forEach {item->
                item.appInventoryWineGoodsItems.forEachIndexed { index, appInventoryWineGoodsItem ->
                    var childItem = OrderDrinkListChildItem()
                    childItem.drinkTime = item.timeStr
                    // For example, timeRemaining 5 gives "（剩余5天过期)".
                    childItem.drinkEndTime = "（剩余" + item.timeRemaining + "天过期)"
                    // The index restarts for each time batch, so the first goods of every batch is
                    // marked top. For example, batches with 2 and 1 goods mark children 0 and 2.
                    if (index == 0){
                        childItem.drinkTop = true
                    }
                    childItem.drinkLogo = appInventoryWineGoodsItem.picture
                    childItem.drinkName = appInventoryWineGoodsItem.goodsName
                    childItem.drinkNum = appInventoryWineGoodsItem.numStr
                    childItems.add(childItem)
                }
            }
            groupItem.drinkList = childItems
            list.add(groupItem)
        }
        return list
    }
}
