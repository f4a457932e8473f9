/*
 * Immutable record of an id and informReasonName, with its ReportType entries nested under it.
 */
package com.renlania.jz.user.entity

data class ReportConfigEntityItem(
    val id: String,
    val informReasonName: String,
    val list: List<ReportType>
)
