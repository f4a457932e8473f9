/*
 * Event that carries an id, an isFocus flag and a fromType, which defaults to TYPE_USER_INFO.
 */
package com.renlania.jz.v1.event

/**
 * 描述 ：  关注用户事件
 */
data class FanChangeEvent(val id:String, val isFocus:Boolean, val fromType:Int = TYPE_USER_INFO) {
    companion object {
        const val TYPE_USER_INFO = 1
        const val TYPE_USER_HOME_PAGE = 2
    }
}
