/*
 * Holds one page of block-list items with its last-page flag and total counts.
 */
package com.renlania.jz.v1.entity.resp

data class BlockListBean(
    var lastPage: Boolean = false,
    var list: List<BlockListItem> = listOf(),
    var total: Int = 0,
    var totalPage: Int = 0
)
