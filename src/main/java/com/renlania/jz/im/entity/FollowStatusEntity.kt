package com.renlania.jz.im.entity

/**
 * 关注状态响应实体类
 *
 */
data class FollowStatusEntity(
    val age: Int,
    val city: String,
    val del: Boolean,
    val headPortrait: String,
    val id: String,
    val isFriend: Int,
    val name: String,
    val sex: Int,
    val userId: String
)
