package com.renlania.jz.v1.entity.resp

/**
 *  动态发布 话题 话题搜索
 */
data class DynamicTopicSearchItem(
    var keyword: String = "",
    val del: Boolean = false,
    val dynamicId: String = "",
    val id: String = "",
    val subject: String = ""
)
