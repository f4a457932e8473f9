/*
 * Immutable holder of title, desc and drawable, with data-class equality and copy.
 */
package com.renlania.jz.v1.entity

data class HomeToolsBean(val title: String, val desc: String, val drawable: Int)
