/*
 * Data event that carries a single integer type and defines no constants for it.
 */
package com.renlania.jz.v1.event

data class HomeEvent(val type:Int)
