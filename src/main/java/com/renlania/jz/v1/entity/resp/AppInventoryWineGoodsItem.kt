/*
 * Holds one goods entry's name, count text and picture, each defaulting to an empty string.
 */
package com.renlania.jz.v1.entity.resp

data class AppInventoryWineGoodsItem (
    var goodsName: String = "",
    var numStr: String = "",
    var picture: String = ""
)
