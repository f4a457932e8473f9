/*
 * Carries a comment's text, author fields and identifiers as flat values with no nested lists,
 * each defaulting to zero or empty text.
 */
package com.renlania.jz.v1.entity.resp

data class PostCommentDTOS(
    val certificationName: String = "",
    val comment: String = "",
    val createTime: String = "",
    val fabulous: Int = 0,
    val headPortrait: String = "",
    val id: String = "",
    val master: String = "",
    val postId: String = "",
    val userId: String = "",
    val userName: String = ""
)
