/*
 * Groups goods items under one time text and a remaining-time count, which defaults to zero.
 */
package com.renlania.jz.v1.entity.resp

data class AppInventoryWineTimeItem (
    var appInventoryWineGoodsItems: List<AppInventoryWineGoodsItem> = listOf(),
    var timeRemaining: Int = 0,
    var timeStr: String = ""
)
