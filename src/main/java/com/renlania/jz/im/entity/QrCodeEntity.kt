package com.renlania.jz.im.entity

/**
 * 二维码内容：type 为 "user"（id 为用户 id）或 "group"（id 为群号），time 为生成时间
 */
data class QrCodeEntity(
    var id: String? = null,
    var type: String? = null,
    var time: Long = 0
)
