package com.renlania.jz.im.entity

/**
 * 分享AA请求为商圈或者门店
 */
data class ShareAAEntity(
    val storeLocation: String,
    val presetDate: String,
    val storeIdAndSeatCode: String,
    val roomNo: String
)
