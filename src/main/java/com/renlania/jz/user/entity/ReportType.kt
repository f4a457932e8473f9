/*
 * Every field has a default, so it can be built with no arguments; only topId and isTopShow can
 * change after construction.
 */
package com.renlania.jz.user.entity

data class ReportType(
    var topId : String = "",
    var isTopShow : Boolean = false,
    val topName:String = "",
    val del: Boolean = false,
    val id: String = "",
    val informReasonId: String = "",
    val informTypeName: String = ""
)
