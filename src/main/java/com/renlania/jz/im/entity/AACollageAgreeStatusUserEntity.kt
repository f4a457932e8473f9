/*
 * Holds one member's profile, role code and participation code; AACollageAgreeStatusEntity carries
 * a list of these as users.
 */
package com.renlania.jz.im.entity

data class AACollageAgreeStatusUserEntity(
        val headPortrait: String,
        /**
         * 0是普通成员，1是房主，2是管理
         */
        val isGroup: Int,
        /**
         * 0未选择，1已拒绝，2已参与（AACollageUserInfoAdapter 按此显示）
         */
        val isPing: Int,
        val nickname: String,
        val sex: Int,
        val userId: String
)
