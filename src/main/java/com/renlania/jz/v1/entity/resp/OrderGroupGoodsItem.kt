/*
 * Bundles a mutable list of goods entries under one group name.
 */
package com.renlania.jz.v1.entity.resp

data class OrderGroupGoodsItem(
	val goodsList: MutableList<OrderGoodItem>,
	val groupName: String
)
