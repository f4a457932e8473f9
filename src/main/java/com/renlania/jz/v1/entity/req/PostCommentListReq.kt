package com.renlania.jz.v1.entity.req

/**
 * **description**  帖子评论
 **/

data class  PostCommentListReq (
    val pageNo: Int = 1,
    val pageSize: Int = 20,
    val sid: String = "",
    val type: Int = 0)
