/*
 * Immutable record describing one dynamic entry, with author, topic, media and engagement fields,
 * and equality derived from every property.
 */
package com.renlania.jz.user.entity

/**
 * Liking is an Int while following is a Boolean, and pictureList holds untyped elements, so
 * callers must cast each entry themselves.
 */
data class DynamicItem(
    val article: String,
    val certificationName: String,
    val commentNum: Int,
    val createTime: String,
    val fabulous: Int,
    val headPortrait: String,
    val id: String,
    val isFocus: Boolean,
    val isLike: Int,
    val owns: Int,
    val pageImages: String,
    val picture: String,
    val pictureList: List<Any>,
    val position: String,
    val title: String,
    val topicId: String,
    val topicName: String,
    // 0 图文，1 视频
    val type: Int,
    val userId: String,
    val userName: String,
    // 视频长度
    val videoTime: Int,
    val del: Boolean,
)
