/*
 * Immutable rank record; every property has a default, so RankDTO() needs no arguments.
 */
package com.renlania.jz.user.entity

data class RankDTO(
    val canGet: Boolean = false,
    val name: String = "",
    val rankContent: String = ""
)
