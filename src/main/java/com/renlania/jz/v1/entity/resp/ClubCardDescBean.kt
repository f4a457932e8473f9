/*
 * Mutable holder for a description entry, with every field defaulting to an empty string or zero.
 */
package com.renlania.jz.v1.entity.resp

data class ClubCardDescBean(
    var content: String = "",
    var explicitType: Int = 0,
    var id: String = "",
    var name: String = "",
    var type: Int = 0
)
