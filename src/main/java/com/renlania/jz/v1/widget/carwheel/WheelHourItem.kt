/*
 * Wraps a single hour string as a value compared by content.
 */
package com.renlania.jz.v1.widget.carwheel

data class WheelHourItem(
    val hour: String,
)
