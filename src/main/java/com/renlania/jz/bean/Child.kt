/*
 * Holds one comment as parsed from JSON by Gson, with its replies carried as a list of ChildX
 * entries.
 */
package com.renlania.jz.bean

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key matches its property name, so renaming a property here keeps the same
 * JSON key.
 */
data class Child(
    //id->评论id  appraiseId->商品id   userId->用户id   parentsId->评论父级id
    //comment->评论内容   createTime->创建时间    master->是否发布人
    //childList->回复数据集合
    @SerializedName("appraiseId")
    val appraiseId: String,
    @SerializedName("childList")
    val childList: List<ChildX>,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("master")
    val master: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("parentsId")
    val parentsId: String,
    @SerializedName("userId")
    val userId: String
)
