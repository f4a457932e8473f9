package com.renlania.jz.bean

import com.google.gson.annotations.SerializedName

/**
 * 分页评论数据
 */
data class Comment(
    /**
     * 是否最后一页
     */
    @SerializedName("lastPage")
    val lastPage: Boolean,
    /**
     * 评论列表
     */
    @SerializedName("list")
    val list: List<CommentItem>,
    /**
     * 总评论数量
     */
    @SerializedName("total")
    val total: Int,
    /**
     * 总评论页数
     */
    @SerializedName("totalPage")
    val totalPage: Int
)
