/*
 * Describes one ordered goods entry with its prices, quantity, picture and type.
 */
package com.renlania.jz.v1.entity.resp

/**
 * Only goodsId and groupName have defaults; all other properties must be supplied.
 */
data class OrderGoodItem(
	/**
	 * 商品id
	 */
	var goodsId: String = "",

	var groupName: String = "",
	val activityPrice: Double,
	val goodsName: String,
	val goodsPicture: String,
	val createTime: String,
	val originalPrice: Double,
	val quantity: Int,
	val synopsis: String,
	val type: Int
)
