/*
 * Integer codes 0 through 7 naming the search categories, kept together as constants.
 */
package com.renlania.jz.v1.ui.home

/**
 * @Description 搜索类型
 */
object SearchType {
    const val TYPE_ALL = 0
    const val TYPE_STORE = 1
    const val TYPE_AA = 2
    const val TYPE_TOPIC = 3
    const val TYPE_USER = 4
    const val TYPE_GROUP = 5
    const val TYPE_ACTIVITY = 6
    const val TYPE_MUSIC = 7
}
