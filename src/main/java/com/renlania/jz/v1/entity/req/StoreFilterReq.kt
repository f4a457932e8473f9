/*
 * Carries three mutable filter fields that default to zero or an empty string.
 */
package com.renlania.jz.v1.entity.req

data class StoreFilterReq(
    var filterModule: Int = 0,
    var id: Int = 0,
    var keywords: String = ""
)
