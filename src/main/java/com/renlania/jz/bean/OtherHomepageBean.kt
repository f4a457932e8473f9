/*
 * Profile record bundling counts, flags, text fields and a list of OrderUserCountDTOS entries,
 * each a count tied to a status.
 */
package com.renlania.jz.bean

/**
 * headPortrait, isBlack, isFocus and isShowLike are var so they can change in place;
 * personalitySignature defaults to an empty string.
 */
data class OtherHomepageBean(
    val address: String,
    val age: Int,
    val avatar: String,
    val backgroundPlate: String,
    val birthday: String,
    val certificationId: String,
    val certificationName: String,
    val collNumb: Int,
    val fansNumb: Int,
    val focusNumb: Int,
    var headPortrait: String,
    val id: String,
    val isAuthFace: Int,
    var isBlack: Boolean,
    val isFans: Boolean,
    var isFocus: Boolean,
    val isOwn: Boolean,
    var isShowLike: Int,
    val levelRate: Double,
    val likeNumb: Int,
    val name: String,
    val orderUserCountDTOS: List<OrderUserCountDTOS>,
    val personalitySignature: String="",
    val postNewNumb: Int,
    val sex: Int,
    val wealthLevel: Int,
    val inviteCode: String,
)
