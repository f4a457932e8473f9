/*
 * Mutable street record tied to a district code, with lonlat kept as one unparsed string.
 */
package com.renlania.jz.v1.entity.resp

data class StoreAreaStreetItem(
    var districtCode: String = "",
    var districtStreet: String = "",
    var id: String = "",
    var lonlat: String = ""
)
