/*
 * Pairs an integer drawable with title and value strings, all required and mutable.
 */
package com.renlania.jz.v1.entity.resp

data class StoreSeatInfoItem(
    var drawable: Int,
    var title: String,
    var value: String
)
