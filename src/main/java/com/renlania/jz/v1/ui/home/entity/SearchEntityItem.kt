package com.renlania.jz.v1.ui.home.entity

/**
 * discount stays a String here and is parsed numerically by SearchResultAdapter, where 100 means
 * no discount.
 */
data class SearchEntityItem(
    val distance: String,//距离
    val endTime: String,//营业结束时间
    val logo: String,//店铺缩略图
    val name: String,//店铺名
    val perCapitaConsumption: Double,//人均消费
    val score: Double,//平均分数
    val startTime: String,//营业开始时间
    val storeId: String,//店铺ID
    val discount: String,//折扣
    val synopsis: String,//简介
    val storeLocation: Int//店铺地址
)
