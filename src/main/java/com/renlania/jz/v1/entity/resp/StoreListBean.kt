/*
 * Holds one page of StoreListItem results together with its paging counts.
 */
package com.renlania.jz.v1.entity.resp

/**
 * Every field defaults to zero or an empty list when no value is given.
 */
data class StoreListBean(
    var list:  List<StoreListItem> = emptyList(),
    var pageNo:Int=0,
    var pageSize:Int=0,
    var total: Int=0,
    var totalPage:Int=0
)
