/*
 * Holds one page of ResultList entries plus paging counters, each defaulting to empty or zero.
 */
package com.renlania.jz.v1.entity.resp

data class SearchResBean(
    val list: List<ResultList> = listOf(),
    val pageNo: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val totalPage: Int = 0
)
