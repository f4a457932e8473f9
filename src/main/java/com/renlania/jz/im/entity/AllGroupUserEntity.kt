/*
 * Holds one page of GroupUserInfo entries plus total, totalPage and lastPage paging fields.
 */
package com.renlania.jz.im.entity

data class AllGroupUserEntity(
        val lastPage: Boolean,
        val list: List<GroupUserInfo>,
        val total: Int,
        val totalPage: Int
)
