/*
 * Carries KTV room options, reservation notes and minimum consumption as one Parcelable value.
 */
package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class KtvReserve(
    val ktvReservationNotes: String,
    val ktvRoomList: List<KtvRoom>,
    val minConsumption: Double
) : Parcelable
