/*
 * Pairs an AMap LatLonPoint with address text and a mutable isChoose flag.
 */
package com.renlania.jz.im.entity

import com.amap.api.services.core.LatLonPoint

data class LocationEntity
    (
    val addressName:String? = "",
    val snippet:String? = "",
    var isChoose:Boolean = false,
    val latLonPoint: LatLonPoint?,
)
