/*
 * Immutable record whose properties all have defaults, so it can be built without arguments;
 * data-class equality and copy are its only behaviour.
 */
package com.renlania.jz.bean

data class LyIndex(
    val lyDuration: String = "",
    val lySize: Int = 0,
    val vieDuration: String = "",
    val vieSize: Int = 0,
    val isLy: Boolean = false,
    val isVie: Boolean = false,
    val orderNo: String = "",
    val isPaid: Int = 0,
    val isOpen: Boolean = false,
    val canVie: Boolean = false,
    val money: Double = 0.0,
    val lyExplain: String = "",
    val vieExplain: String = ""
)
