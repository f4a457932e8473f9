package com.renlania.jz.v1.entity.req

/**
 * Base list req
 *
 * @property pageNo
 * @property pageSize
 * @constructor Create empty Base list req
 */
data class BaseListReq(
    var pageNo: Int = 0,
    var pageSize: Int = 10,
)
