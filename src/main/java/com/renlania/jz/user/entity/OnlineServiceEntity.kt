/*
 * Immutable record of one online service contact, compared by all six properties.
 */
package com.renlania.jz.user.entity

data class OnlineServiceEntity(
    val headPortrait: String,
    val id: String,
    val nickname: String,
    val userId: String,
    val phone: String,
    val userType: Int
)
