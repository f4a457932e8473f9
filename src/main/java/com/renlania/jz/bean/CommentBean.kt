/*
 * Holds one comment with its author details, child comments and mentions; only isShowAll, comment,
 * fabulous and isFocus are vars, and @JvmField exposes the last two to Java as plain fields.
 */
package com.renlania.jz.bean

data class CommentBean(
    var isShowAll:Boolean = false,
    val atDTOList: List<AtDTOListBean>,
    val certificationName: String,
    val childList: List<CommentChildBean>,
    var comment: String,
    val createTime: String,
    @JvmField var fabulous: Int, // 点赞总数
    val headPortrait: String,
    val id: String,
    @JvmField var isFocus: Int, // 是否关注用户
    val master: String, // 是否是作者
    val parentsId: String, // 父级id
    val postId: String,
    val userId: String, // 用户id
    val userName: String,
    val wealthLevel: Int
)
