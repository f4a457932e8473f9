/*
 * Unread-message list type, plus four integer type codes numbered one to four.
 */
package com.renlania.jz.user.entity

class   UnreadMsgEntity : ArrayList<UnreadMsgEntityItem>() {
}

const val TYPE_FANS = 1
const val TYPE_COMMEND = 2
const val TYPE_COMMENT = 3
const val TYPE_AT_ME = 4
