/*
 * Mutable holder pairing a store's id, name and picture with a list of VipCardItem entries.
 */
package com.renlania.jz.v1.entity.resp

data class ClubCardDetailBean(
    var storeId: String = "",
    var storeName: String = "",
    var vipList: List<VipCardItem> = listOf(),
    var vipPicture: String = ""
)
