/*
 * Carries a title and a details string, both empty by default.
 */
package com.renlania.jz.v1.entity.resp

data class OrderDiscountItem(

    var title: String = "",
    var details: String = "",
)
