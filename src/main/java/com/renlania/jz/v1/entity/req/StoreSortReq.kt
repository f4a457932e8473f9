/*
 * Request payload carrying only a mutable city name, which stays empty unless the caller sets it.
 */
package com.renlania.jz.v1.entity.req

data class StoreSortReq(
    var cityName:String = "",
)
