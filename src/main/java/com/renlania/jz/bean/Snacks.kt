/*
 * Pairs a name with a count and makes the pair Parcelable and Serializable, so it can be passed
 * between Android components.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Snacks(val name: String, val num: Int) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Name first, then count; createFromParcel reads them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(num)
    }

    companion object CREATOR : Parcelable.Creator<Snacks> {
        override fun createFromParcel(parcel: Parcel): Snacks {
            return Snacks(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<Snacks?> {
            return arrayOfNulls(size)
        }
    }
}
