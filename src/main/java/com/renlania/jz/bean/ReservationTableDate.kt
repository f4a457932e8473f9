/*
 * Describes one date entry by day, month text, week index and date string.
 */
package com.renlania.jz.bean

data class ReservationTableDate(
    val day: String,
    val mMonth: String,
    val weekIndex: Int,
    val date: String
)
