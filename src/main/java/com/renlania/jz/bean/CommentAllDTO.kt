package com.renlania.jz.bean

import com.google.gson.annotations.SerializedName

/**
 * 评论数据
 */
data class CommentAllDTO(
    @SerializedName("appraiseId")
    val appraiseId: String,
    /**
     *  子评论列表
     */
    @SerializedName("childList")
    val childList: List<Child>,
    /**
     * 内容
     */
    @SerializedName("comment")
    val comment: String,
    /**
     * 创建时间
     */
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("id")
    val id: String,
    /**
     * 是否为楼主
     */
    @SerializedName("master")
    val master: String,
    /**
     *用户名字
     */
    @SerializedName("name")
    val name: String,
    @SerializedName("parentsId")
    val parentsId: String,
    /**
     * 用户Id
     */
    @SerializedName("userId")
    val userId: String
)
