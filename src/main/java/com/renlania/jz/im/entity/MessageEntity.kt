package com.renlania.jz.im.entity

/**
 * 消息列表
 */
data class MessageEntity(
    val lastPage: Boolean,
    val list: List<Message>,
    val total: Int,
    val totalPage: Int
)
