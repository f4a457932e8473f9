/*
 * Holds an id, an Int apply value, and two strings each beside a list; all default to empty or
 * zero.
 */
package com.renlania.jz.v1.entity.resp

data class OrderCommentBean(

    var apply: Int = 0,
    var aveRange: String = "",
    var aveRangeList: List<Any> = emptyList(),
    var id: String = "",
    var pag: String = "",
    var pagList: List<String> = emptyList(),
)
