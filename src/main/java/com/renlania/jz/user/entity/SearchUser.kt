/*
 * Holds one page of SearchUserEntity results plus total and paging counts.
 */
package com.renlania.jz.user.entity

data class SearchUser(
    val list: List<SearchUserEntity>,
    val total: Int,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int
)
