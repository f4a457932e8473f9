/*
 * Has the same fields as Child and nests Child records in childList; only fabulous and
 * fabulousType are var, so they can change after construction.
 */
package com.renlania.jz.v1.ui.comment.entity

data class StoreCommentChildItem(
    val appraiseId: String,
    val childList: List<Child>,
    val comment: String,
    val createTime: String,
    var fabulous: Int,
    var fabulousType: Int,
    val id: String,
    val master: String,
    val parentsId: String,
    val userId: String,
    val userLogo: String,
    val userName: String,
    val wealthLevel: Int
)
