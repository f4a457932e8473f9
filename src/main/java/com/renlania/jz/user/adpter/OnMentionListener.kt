/*
 * Callback taking a user id, name and comment id; isChild defaults to false.
 */
package com.renlania.jz.user.adpter

interface OnMentionListener {
    fun onMention(userId: String, userName: String, commentId: String, isChild: Boolean = false)
}
