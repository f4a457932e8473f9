/*
 * Immutable topic record where every field has a default: del false, strings empty.
 */
package com.renlania.jz.v1.entity.resp

data class TopicBean(
    val del: Boolean = false,
    val dynamicId: String = "",
    val id: String = "",
    val subject: String = ""
)
