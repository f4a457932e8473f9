/*
 * Holds a luckyDrawId with storeLogo and storeName, all defaulting to empty strings.
 */
package com.renlania.jz.v1.entity.resp

data class PriseOffLineBeanItem(
    var luckyDrawId:String = "",
    var storeLogo:String = "",
    var storeName:String = "",
)
