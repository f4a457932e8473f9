/*
 * Immutable holder pairing a list of DynamicItem entries with paging counts and a last-page flag.
 */
package com.renlania.jz.user.entity

data class DynamicEntity(
    val lastPage: Boolean,
    val list: List<DynamicItem>,
    val total: Int,
    val totalPage: Int
)
