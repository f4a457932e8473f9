/*
 * Describes one post: author, text, media, topic and embedded comments. Every field has a default,
 * so PostDetailBean() builds an empty post.
 */
package com.renlania.jz.v1.entity.resp

/**
 * Only commentNum, fabulous, isBlack, isFocus, isLike and owns are var, so they can be updated in
 * place. Because this is a data class, changing them also changes equals and hashCode.
 */
data class PostDetailBean(
    val article: String = "",
    val atDTOList: List<AtDTO> = listOf(),
    val certificationName: String = "",
    var commentNum: Int = 0,
    val createTime: String = "",
    val del: Boolean = false,
    var fabulous: Int = 0,
    val headPortrait: String = "",
    val id: String = "",
    val imageDownInfos: List<ImageDownInfo> = listOf(),
    var isBlack: Boolean = false,
    var isFocus: Boolean = false,
    var isLike: Int = 0,
    var owns: Int = 0,
    val pageImages: String = "",
    val pageImagesInfo: PageImagesInfo = PageImagesInfo(),
    val picture: String = "",
    val pictureList: List<Any> = listOf(),
    val position: String = "",
    val postCommentDTOS: List<PostCommentDTOS> = listOf(),
    val title: String = "",
    val topicId: String = "",
    val topicName: String = "",
    val type: Int = 0,
    val userId: String = "",
    val userName: String = "",
    val videoTime: Int = 0
)
