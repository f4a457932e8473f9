/*
 * Holds banners, notice and an isExistOrder Int with no defaults, so every field must be supplied.
 */
package com.renlania.jz.v1.entity.resp

data class RentCarHomeRespBean(
    val banners: String,
    val isExistOrder: Int,
    val notice: String
)
