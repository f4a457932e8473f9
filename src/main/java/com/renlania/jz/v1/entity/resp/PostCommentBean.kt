/*
 * Carries one comment with its author's display fields and two nested lists. Every field has a
 * default, so a value left out becomes zero, empty text or an empty list.
 */
package com.renlania.jz.v1.entity.resp

/**
 * Being a data class, its equality, hashing and copy all use all fifteen constructor fields.
 */
data class PostCommentBean(
    val atDTOList: List<AtDTO> = listOf(),
    val certificationName: String = "",
    val childList: List<Child> = listOf(),
    val comment: String = "",
    val createTime: String = "",
    val fabulous: Int = 0,
    val headPortrait: String = "",
    val id: String = "",
    val isFocus: Int = 0,
    val master: String = "",
    val parentsId: String = "",
    val postId: String = "",
    val userId: String = "",
    val userName: String = "",
    val wealthLevel: Int = 0
)
