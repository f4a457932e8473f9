/*
 * Holds a count paired with an integer status, both defaulting to zero when absent.
 */
package com.renlania.jz.v1.entity.resp

data class OrderListCountBeanItem(
    var count: Int = 0,
    var status: Int = 0
)
