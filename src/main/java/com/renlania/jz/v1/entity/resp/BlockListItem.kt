/*
 * Holds one block-list entry's ids, name and head portrait, all defaulting to empty strings.
 */
package com.renlania.jz.v1.entity.resp

data class BlockListItem(
    var blackUserId: String = "",
    var headPortrait: String = "",
    var id: String = "",
    var name: String = "",
    var userId: String = ""
)
