/*
 * Pairs an id with a minute count and a price, defaulting to empty or zero.
 */
package com.renlania.jz.v1.entity.resp

data class OccupySeatPriced(

    var id: String = "",
    var minutes: Int = 0,
    var price: Double = 0.0,
)
