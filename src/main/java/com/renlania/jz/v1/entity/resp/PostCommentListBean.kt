/*
 * Holds one page of PostCommentBean items with paging counts; every field has a default, so an
 * empty instance is valid.
 */
package com.renlania.jz.v1.entity.resp

data class PostCommentListBean(
    val lastPage: Boolean = false,
    val list: List<PostCommentBean> = listOf(),
    val total: Int = 0,
    val totalPage: Int = 0
)
