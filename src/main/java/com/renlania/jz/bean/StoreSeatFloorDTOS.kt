/*
 * Carries a floor label and its floorPower and makes the pair parcelable and Serializable. It
 * writes the string then the int, and CREATOR rebuilds it by reading them in the same order.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class StoreSeatFloorDTOS(
    val floor: String = "",
    val floorPower: Int = 0,
) : Parcelable,Serializable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(floor)
            writeInt(floorPower)
        }
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreSeatFloorDTOS>{
            // Kotlin evaluates arguments left to right, so readString runs before readInt,
            // mirroring writeToParcel. Swapping the two arguments would misread the parcel, and a
            // null string makes !! throw.
            override fun createFromParcel(parcel: Parcel): StoreSeatFloorDTOS {
                return StoreSeatFloorDTOS(
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<StoreSeatFloorDTOS?> {
               return arrayOfNulls(size)
            }

        }
    }
}
