/*
 * Holds the year, date and week text of one day entry.
 */
package com.renlania.jz.v1.widget.carwheel

data class WheelDayItem(
    val year: String,
    val date: String,
    val week: String,
)
