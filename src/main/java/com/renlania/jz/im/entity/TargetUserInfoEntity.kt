/*
 * Holds one user's profile as a Kotlin data class, so equality, hashing and copy() compare every
 * constructor field. Five fields (headPortrait, isFocus, name, remark, phone) are var and can
 * change in place.
 */
package com.renlania.jz.im.entity

/**
 * No parameter has a default, so callers must supply all of them. Because the five var fields feed
 * equals and hashCode, changing one after the object is stored in a hash set or map breaks
 * lookups.
 */
data class TargetUserInfoEntity(
    val address: String,
    val age: Int,
    val avatar: String,
    val backgroundPlate: String,
    val birthday: Any,
    val certificationId: String,
    val certificationName: String,
    val collNumb: Int,
    val fansNumb: Int,
    val focusNumb: Int,
    var headPortrait: String,
    val id: String,
    val isAuthFace: Int,
    val isBlack: Boolean,
    val isFans: Boolean,
    var isFocus: Boolean,
    val isOwn: Boolean,
    val isShowLike: Int,
    val levelRate: Int,
    val likeNumb: Int,
    var name: String,
    val orderUserCountDTOS: List<Any>,
    val personalitySignature: String,
    val postNewNumb: Int,
    val sex: Int,
    val userType: Int,
    val wealthLevel: Int,
    var remark: String,
    var phone: String
)
