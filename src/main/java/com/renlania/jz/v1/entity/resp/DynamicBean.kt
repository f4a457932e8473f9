package com.renlania.jz.v1.entity.resp

// 动态信息
data class DynamicBean(
    val article: String = "",
    val atDTOList: List<AtDTO> = listOf(),
    val certificationName: String = "",
    var commentNum: Int = 0,
    val createTime: String = "",
    val del: Boolean = false,
    var fabulous: Int = 0,
    val headPortrait: String = "",
    val id: String = "",
    val imageDownInfos: ArrayList<ImageDownInfo> = arrayListOf(),
    var isBlack: Boolean = false,
    var isFocus: Boolean = false,
    var isLike: Int = 0,
    val owns: Int = 0,
    val pageImages: String = "",
    val pageImagesInfo: PageImagesInfo = PageImagesInfo(),
    val picture: String = "",
    val pictureList: List<String> = listOf(),
    val position: String = "",
    val postCommentDTOS: ArrayList<PostCommentDTOS> = arrayListOf(),
    val title: String = "",
    val topicId: String = "",
    val topicName: String = "",
    val type: Int = 0,
    val userId: String = "",
    val userName: String = "",
    val videoTime: Int = 0,
    var showOption: Boolean = false
)
