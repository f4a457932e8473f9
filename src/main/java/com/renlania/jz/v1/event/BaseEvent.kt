/*
 * Event that carries a single integer code, normally one of the constants below.
 */
package com.renlania.jz.v1.event

/**
 * Because this is a data class, two events with the same code compare equal.
 */
data class BaseEvent(val type:Int) {
    /**
     * Codes run from 0 to 18 with no value repeated, so each code matches exactly one constant.
     */
    companion object {
        const val REFRESH_LOGIN = 0
        const val REFRESH_ORDER = 1
        const val REFRESH_ORDER_LIST = 2
        const val REFRESH_ORDER_DETAIL = 3
        const val REFRESH_VIP_CAPITAL = 4
        const val REFRESH_CAPITAL = 5
        const val REFRESH_LINE_SEAT = 6
        const val REFRESH_LOGOUT = 7
        const val INVITE_OTHER_TO_GROUP = 8
        const val REFRESH_AA_COLLAGE = 9
        const val REFRESH_USER_INFO = 10
        const val FROM_AIT_BACK = 11
        const val REFRESH_DYNAMIC = 12
        const val REFRESH_COMMENT = 13
        const val REFRESH_CONVERSATION = 14
        const val REFRESH_AA_STATUS = 15
        const val REFRESH_RECOMMEND = 16
        const val REFRESH_ACTIVITY = 17
        const val REFRESH_MUSIC = 18
    }
}
