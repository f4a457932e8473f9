/*
 * Data event that pairs a search string with an order type code from 0 to 4, defined below.
 */
package com.renlania.jz.v1.event

data class OrderSearchEvent(val type:Int, val search:String) {
    companion object {
        const val TYPE_ORDER_ALL = 0
        const val TYPE_ORDER_USE = 1
        const val TYPE_ORDER_PAY = 2
        const val TYPE_ORDER_SUCCESS = 3
        const val TYPE_ORDER_OVER = 4
    }
}
