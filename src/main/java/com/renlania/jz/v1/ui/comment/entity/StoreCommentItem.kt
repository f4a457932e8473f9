/*
 * Holds one store comment with its pictures and nested child comments; only isOpenAll, fabulous
 * and fabulousType can change after construction.
 */
package com.renlania.jz.v1.ui.comment.entity

/**
 * As a data class, equality and copy cover every constructor property, so items differing only in
 * isOpenAll, which defaults to false, are unequal.
 */
data class StoreCommentItem(
    var isOpenAll:Boolean=false,
    val appraiseLevel: Int,
    val appraisePicture: String,
    val appraisePictureList: List<String>,
    val appraiseType: Int,
    val certificationName: String,
    val commentAllDTOList: ArrayList<StoreCommentChildItem>,
    val content: String,
    val createTime: String,
    var fabulous: Int,
    var fabulousType: Int,
    val headPortrait: String,
    val id: String,
    val isAnonymous: Int,
    val isShow: Int,
    val labels: String,
    val orderId: String,
    val orderNo: String,
    val reply: String,
    val status: Int,
    val storeId: String,
    val storeLog: String,
    val storeName: String,
    val userId: String,
    val userName: String,
    val wealthLevel: Int
)
