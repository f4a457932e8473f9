/*
 * Pairs a description string with a list of OccupySeatPriced, both defaulting to empty.
 */
package com.renlania.jz.v1.entity.resp

data class TakeSeatListBean(
    var occupyDesc: String = "",
    var occupyseatpricedtos: List<OccupySeatPriced> = listOf()
)
