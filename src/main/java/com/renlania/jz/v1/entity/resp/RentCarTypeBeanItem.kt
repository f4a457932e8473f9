/*
 * Holds a labelId and labelName pair, both defaulting to empty strings.
 */
package com.renlania.jz.v1.entity.resp

data class RentCarTypeBeanItem(
    val labelId: String = "",
    val labelName: String = ""
)
