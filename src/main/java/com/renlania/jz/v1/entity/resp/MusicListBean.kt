/*
 * One page of music items, plus paging totals and a last-page flag.
 */
package com.renlania.jz.v1.entity.resp

data class MusicListBean(
    var lastPage: Boolean=false,
    var list: List<MusicListItem> = listOf(),
    var total: Int = 0,
    var totalPage: Int = 0
)
