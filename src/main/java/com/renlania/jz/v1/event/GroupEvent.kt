/*
 * This is a plain class, not a data class, so two events with equal id and type do not compare
 * equal.
 */
package com.renlania.jz.v1.event

/**
 * 描述 ：  群事件
 */
class GroupEvent(val id:String, val type:Int) {
    companion object {
        const val GROUP_NEW_MEMBER = 12
        const val AA_GROUP_PAY_SUCCESS = 13
        const val LEAVE_GROUP = 14
    }
}
