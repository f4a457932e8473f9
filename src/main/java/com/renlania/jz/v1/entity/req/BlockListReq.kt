package com.renlania.jz.v1.entity.req

/**
 * Block list req
 *
 * @property keyword
 */
data class BlockListReq(
    var keyword: String = "",
    var pageNo: Int = 0,
    var pageSize: Int = 0
)
