/*
 * Holds a StoreCommentItem list along with the Int fields pageNo, pageSize, total and totalPage.
 */
package com.renlania.jz.v1.ui.comment.entity

data class StoreCommentEntity(
    val list: List<StoreCommentItem>,
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
)
