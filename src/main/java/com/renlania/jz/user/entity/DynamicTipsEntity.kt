/*
 * Immutable pair of a key and its tips text, compared by both values.
 */
package com.renlania.jz.user.entity

data class DynamicTipsEntity(
    val key: String,
    val tips: String,
)
