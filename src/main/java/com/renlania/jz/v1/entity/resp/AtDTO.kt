/*
 * Holds a read-only target id and name pair, both defaulting to empty strings.
 */
package com.renlania.jz.v1.entity.resp

data class AtDTO(
    val targetId: String = "",
    val targetName: String = ""
)
