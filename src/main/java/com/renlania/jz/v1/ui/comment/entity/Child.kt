/*
 * Holds one record nested in StoreCommentChildItem.childList. All its fields are read-only, and
 * its own childList holds ChildX values.
 */
package com.renlania.jz.v1.ui.comment.entity

data class Child(
    val appraiseId: String,
    val childList: List<ChildX>,
    val comment: String,
    val createTime: String,
    val fabulous: Int,
    val fabulousType: Int,
    val id: String,
    val master: String,
    val parentsId: String,
    val userId: String,
    val userLogo: String,
    val userName: String,
    val wealthLevel: Int
)
