/*
 * Member card request for a store ID; type defaults to zero.
 */
package com.renlania.jz.v1.entity.req

data class MemberCardRequest(
    val storeId: String = "",
    val type: Int = 0,
)
