package com.renlania.jz.im.entity

/**
 * 推荐好友
 */
data class RecommendUserEntityItem(
    var isRecommend : Boolean = false,
    val age: Int,
    val city: String,
    val del: Boolean,
    val headPortrait: String,
    val id: String,
    var isFriend: Int,
    val name: String,
    val sex: Int,
    val userId: String
)
