/*
 * One page of home activities; every field is mutable and defaults to empty.
 */
package com.renlania.jz.v1.entity.resp

data class HomeActivityBean(
    var lastPage: Boolean = false,
    var list: List<ActivityItem> = emptyList(),
    var total: Int = 0,
    var totalPage: Int = 0
)
