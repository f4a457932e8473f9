/*
 * One page of CommentBean items, with total, page count and a last-page flag.
 */
package com.renlania.jz.bean

data class PostCommentList(
    val lastPage: Boolean,
    val list: List<CommentBean>,
    val total: Int,
    val totalPage: Int
)
