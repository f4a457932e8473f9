package com.renlania.jz.im.entity

/**
 * AA拼单群成员状态Entity
 */
data class AACollageAgreeStatusEntity(
        val agreeNumb: Int,
        val roomNo: String,
        val users: ArrayList<AACollageAgreeStatusUserEntity>
)
