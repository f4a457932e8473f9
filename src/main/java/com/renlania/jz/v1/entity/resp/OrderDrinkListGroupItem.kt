/*
 * Groups drink rows under one store; drinkList defaults to an empty list.
 */
package com.renlania.jz.v1.entity.resp

data class OrderDrinkListGroupItem(
	var storeName: String = "",
	var storeId: String = "",
	var storeTotal: String = "",
	var drinkList: List<OrderDrinkListChildItem> = listOf()
)
