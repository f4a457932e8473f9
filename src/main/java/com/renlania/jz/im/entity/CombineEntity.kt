/*
 * Holds one flat record that mixes user profile, post and comment or message fields, each
 * defaulting to an empty string, zero or false so that any subset can be supplied.
 */
package com.renlania.jz.im.entity

/**
 * Only isRecommend, isFocus and isFriend can be reassigned, and as data class constructor
 * properties they count in equals and hashCode, so changing one changes the instance's hash.
 */
data class CombineEntity(
    var isRecommend: Boolean = false,
    val address: String = "",
    val age: Int = 0,
    val distance: String = "",
    val headPortrait: String = "",
    val id: String = "",
    val isFans: Int = 0,
    var isFocus: Int = 0,
    val lonlat: String = "",
    val name: String = "",
    val pageImages: String = "",
    val personalitySignature: String = "",
    val postNewsId: String = "",
    val postNewsType: Int = 0,
    val postNewsUrl: String = "",
    val postTitle: String = "",
    val sex: Int = 0,
    val wealthLevel: Int = 0,
    val appraiseId: String = "",
    val comment: String = "",
    val createTime: String = "",
    var isFriend: Boolean = false,
    val mediaType: Int = 0,
    val msgStatus: Int = 0,
    val postId: String = "",
    val postMedia: String = "",
    val targetId: String = "",
    val targetName: String = "",
    val unread: Int = 0,
    val userId: String = "",
    val userName: String = "",
    val city: String = ""
)
