/*
 * Holds one comment record parsed by Gson, with each annotated property bound to the JSON key in
 * its @SerializedName and the nested commentAllDTOList parsed as CommentAllDTO objects. isOpenAll
 * has no annotation, so Gson matches it by its own property name. Only isOpenAll, appraiseType,
 * fabulous and fabulousType are var, so only they can change after parsing.
 */
package com.renlania.jz.bean

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so there is no no-arg constructor, and Gson builds the object
 * without running the constructor. Defaults such as "" or 0 then do not apply, and a key missing
 * from the JSON leaves false, 0 or null, even in a non-null String.
 */
data class CommentItem(
    var isOpenAll: Boolean =false,
    @SerializedName("appraiseLevel")
    val appraiseLevel: Float,
    @SerializedName("appraisePicture")
    val appraisePicture: String,
    @SerializedName("appraisePictureList")
    val appraisePictureList: List<String>,
    @SerializedName("appraiseType")
    var appraiseType: Int,
    @SerializedName("certificationName")
    val certificationName: String,
    @SerializedName("commentAllDTOList")
    val commentAllDTOList: List<CommentAllDTO>,
    @SerializedName("content")
    val content: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("fabulous")
    var fabulous: String,
    @SerializedName("fabulousType")
    var fabulousType: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("isAnonymous")
    val isAnonymous: Int,
    @SerializedName("isShow")
    val isShow: Int,
    @SerializedName("labels")
    val labels: String,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("rpely")
    val rpely: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("storeId")
    val storeId: String,
    @SerializedName("storeLog")
    val storeLog: String,
    @SerializedName("storeName")
    val storeName: String,
    @SerializedName("userAvatar")
    val userAvatar: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("userNickname")
    val userNickname: String,
    @SerializedName("headPortrait")
    val headPortrait: String = "",
    @SerializedName("userName")
    val userName: String = "",
    @SerializedName("wealthLevel")
    val wealthLevel: Int =0
)
