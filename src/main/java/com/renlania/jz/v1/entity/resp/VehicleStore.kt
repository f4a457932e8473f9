/*
 * Immutable store record from a response; every field is text and defaults to an empty string,
 * never null.
 */
package com.renlania.jz.v1.entity.resp

data class VehicleStore(
    val avgPrice: String = "",
    val distance: String = "",
    val logo: String = "",
    val lonlat: String = "",
    val name: String = "",
    val storeId: String = "",
    val totalPrice: String = "",
    val trustAddress: String = ""
)
