/*
 * Holds a filter option's title and its selected state as an integer.
 */
package com.renlania.jz.night_store_activity.bean

data class TableFilterBean(
        var title: String ="",
        var select: Int=0 ,
)
