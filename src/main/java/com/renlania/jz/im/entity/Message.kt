package com.renlania.jz.im.entity

/**
 * 消息
 */
data class Message(
    val appraiseId: String,
    val comment: String,
    val createTime: String,
    val headPortrait: String,
    val id: String,
    val isFriend: Boolean,
    val mediaType: Int,
    val msgStatus: Int,
    val postId: String,
    val postMedia: String,
    val targetId: String,
    val targetName: String,
    val unread: Int,
    val userId: String,
    val userName: String
)
