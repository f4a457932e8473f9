/*
 * Groups one comment record's fields; only fabulous and isFocus are var, so holders can change
 * those two in place.
 */
package com.renlania.jz.bean

/**
 * As a data class, equals and hashCode cover all fifteen properties, so changing fabulous or
 * isFocus changes both.
 */
data class CommentChildBean(
    val atDTOList: List<Any>,
    val certificationName: String,
    val childList: List<String>,
    val comment: String,
    val createTime: String,
    var fabulous: Int,
    val headPortrait: String,
    val id: String,
    var isFocus: Int,
    val master: String,
    val parentsId: String,
    val postId: String,
    val userId: String,
    val userName: String,
    val wealthLevel: Int
)
