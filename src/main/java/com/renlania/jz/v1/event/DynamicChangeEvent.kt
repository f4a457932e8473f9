/*
 * Event that reports a change to the item with the given id.
 */
package com.renlania.jz.v1.event

/**
 * 描述 ：  动态状态改变事件
 */
data class DynamicChangeEvent(val id:String, val type:Int, val isLike:Int = 0, val likeNum:Int = 0, val fromType:Int = TYPE_DETAIL) {
    /**
     * The values 1, 2 and 3 each appear under two constants, so a number alone does not identify
     * one constant.
     */
    companion object {
        const val TYPE_LIKE_CHANGE = 2
        const val TYPE_COMMENT_ADD = 1
        const val TYPE_DETAIL = 1
        const val TYPE_FOCUS = 2
        const val TYPE_FOCUS_CHANGE = 3
        const val TYPE_RECOMMEND = 3


    }
}
