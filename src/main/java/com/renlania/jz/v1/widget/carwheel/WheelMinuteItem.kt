/*
 * Wraps a single minute string as a value compared by content.
 */
package com.renlania.jz.v1.widget.carwheel

data class WheelMinuteItem(
    val minute:String
)
