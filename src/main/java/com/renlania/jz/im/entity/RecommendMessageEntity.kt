package com.renlania.jz.im.entity

/**
 * 推荐消息
 */
data class RecommendMessageEntity(
    val list: List<CombineEntity>,
    val pageNo: Int,
    val pageSize: Int,
    val lastPage: Boolean,
    val total: Int,
    val totalPage: Int
)
