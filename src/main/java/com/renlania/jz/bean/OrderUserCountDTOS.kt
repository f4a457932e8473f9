/*
 * Immutable pairing of an integer count with an integer status value.
 */
package com.renlania.jz.bean

data class OrderUserCountDTOS(
    val count: Int,
    val status: Int
)
