package com.renlania.jz.user.entity

/**
 * 用户
 * @param id String
 * @param headPortrait String
 * @param name String
 * @param sex Int
 * @param address String
 * @param wealthLevel Int
 * @param fansNumb Int
 * @param focusNumb Int
 * @param isFans Boolean
 * @param isFocus Boolean
 * @param isOwn Boolean
 * @param isBlack Boolean
 * @param postNewNumb Int
 * @constructor
 */
data class SearchUserEntity(
    val address: String,
    var fansNumb: Int,
    val focusNumb: Int,
    val headPortrait: String,
    val id: String,
    val isBlack: Boolean,
    val isFans: Boolean,
    var isFocus: Boolean,
    val isOwn: Boolean,
    val name: String,
    val postNewNumb: Int,
    val sex: Int,
    val wealthLevel: Int,
)
