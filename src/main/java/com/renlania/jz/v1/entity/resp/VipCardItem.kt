/*
 * Mutable card record; missing text fields default to empty and numeric fields to zero.
 */
package com.renlania.jz.v1.entity.resp

data class VipCardItem(
    var id: String = "",
    var listPicture: String = "",
    var name: String = "",
    var originalPrice: Int = 0,
    var presentPrice: Double = 0.0,
    var synopsis: String = "",
    var type: Int = 0
)
