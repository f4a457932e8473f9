/*
 * One drink row in an order list; each field defaults to empty text or false.
 */
package com.renlania.jz.v1.entity.resp

data class OrderDrinkListChildItem
(
	var drinkTop: Boolean = false,
	var drinkTime: String = "",
	var drinkEndTime: String = "",
	var drinkLogo: String = "",
	var drinkName: String = "",
	var drinkNum: String = ""
)
