package com.renlania.jz.v1.entity.resp

/** 通用查询中的资源List */
data class ResultList(
    val content: List<SearchItem> = listOf(),
    val type: Int = 0
)
