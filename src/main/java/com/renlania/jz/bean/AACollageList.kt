package com.renlania.jz.bean

/**
 * AA 拼单 list bean
 */
data class AACollageList(
    val list: List<AACollageItem>, val pageNo: Int, val pageSize: Int, val total: Int,
    val totalPage: Int
)
