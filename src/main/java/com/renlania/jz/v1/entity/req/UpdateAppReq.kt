/*
 * Immutable request holding a version code, defaulting to 13, and a type, defaulting to 0.
 */
package com.renlania.jz.v1.entity.req

data class UpdateAppReq (
    val versionCode:Int = 13,
    val type:Int =0,
)
