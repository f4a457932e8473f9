/*
 * One page of SearchEntityItem results with its page number, size and totals.
 */
package com.renlania.jz.v1.ui.home.entity

data class SearchEntity(
    val list: ArrayList<SearchEntityItem>,
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
