/*
 * Holds one seat code's price for a weekday at a store, and can travel through an Android Parcel
 * or Java serialization. In the parcel form, writeToParcel writes the six fields in declaration
 * order, and CREATOR reads them back in that same order.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Data class: 星期价格
 *
 * @property id String
 * @property price Double
 * @property seatCode String
 * @property storeId String
 * @property weekIndex Int 表示星期index
 */
data class WeekPrice(
    val id: String,
    val price: Double,
    val seatCode: String,
    val storeId: String,
    val weekIndex: Int,
    val perCapitaConsumption: Double = 0.0
): Parcelable, Serializable {

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeekPrice> {
            override fun createFromParcel(parcel: Parcel): WeekPrice {
                // Reads must follow the write order exactly: string, double, string, string, int,
                // double. The readString()!! calls throw if a null string is found.
                return WeekPrice(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<WeekPrice>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(price)
        parcel.writeString(seatCode)
        parcel.writeString(storeId)
        parcel.writeInt(weekIndex)
        // perCapitaConsumption is written last, so it is read after weekIndex. It is 0.0 when the
        // object is built without it.
        parcel.writeDouble(perCapitaConsumption)
    }
}
