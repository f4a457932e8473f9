/*
 * Mutable unread-message record: count defaults to zero, msgStatus must be supplied.
 */
package com.renlania.jz.user.entity

data class UnreadMsgEntityItem(
    var count: Int = 0,
    var msgStatus: Int
)
