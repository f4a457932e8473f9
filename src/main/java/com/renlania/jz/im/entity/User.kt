/*
 * Describes a user; every field has a default, so User() yields empty strings and zero flags.
 */
package com.renlania.jz.im.entity

data class User(
    val headPortrait: String = "",
    val isGroup: Int = 0,
    val isPing: Int = 0,
    val nickname: String = "",
    val sex: Int = 0,
    val userId: String = ""
)
