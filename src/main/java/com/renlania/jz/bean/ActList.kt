package com.renlania.jz.bean

/**
 * 活动列表的一项
 */
data class ActList(
    var id: String = "",
    var name: String = "",
    var picture: String = ""
)
