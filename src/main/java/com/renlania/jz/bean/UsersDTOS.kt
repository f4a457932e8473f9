package com.renlania.jz.bean

/**
 Data class: 用户信息

 @property nickname String 昵称
 @property headPortrait String 头像
 @property isGroup Int
 */
data class UsersDTOS(
    val headPortrait: String,
    val isGroup: Int,
    val nickname: String
)
