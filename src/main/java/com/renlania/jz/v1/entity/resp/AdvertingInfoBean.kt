package com.renlania.jz.v1.entity.resp

/**
 * <des>
 *     故事广告图
 */
data class AdvertingInfoBean(
    var apply: Int=0,
    var id: String="",
    var pictures: String="",
    var subject: String="",
)
