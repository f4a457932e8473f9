/*
 * Immutable record of one group member; data-class equality compares all ten properties.
 */
package com.renlania.jz.im.entity

data class GroupUserInfo(
    val createTime: String,
    val headPortrait: String,
    val id: String,
    val isGroup: Int,
    val isPing: Int,
    val memo: String,
    val nickname: String,
    val roomNo: String,
    val userId: String,
    val sex:Int
)
