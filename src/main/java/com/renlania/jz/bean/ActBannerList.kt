package com.renlania.jz.bean

/**
 * 活动轮播图的一项。The banner adapter shows each item's toString() as its image, so it returns the
 * picture.
 */
data class ActBannerList(
    var id: String = "",
    var picture: String = ""
) {
    override fun toString(): String = picture
}
