/*
 * Carries an integer close flag with a message.
 */
package com.renlania.jz.v1.entity.resp

/**
 * msg has no default, so every construction must pass it.
 */
data class StoreOpenBean(
    val isClose: Int = 0,
    val msg: String,
)
