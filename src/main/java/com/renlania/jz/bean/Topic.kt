/*
 * Holds a topic's subject, its two ids and a del flag. It is parcelled as four values in a fixed
 * order that the CREATOR companion reads back in the same order.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable

data class Topic(
    val del: Boolean,
    val dynamicId: String,
    val id: String,
    val subject: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int: true becomes 1 and false becomes 0.
        parcel.writeInt(if (del) 1 else 0)
        parcel.writeString(dynamicId)
        parcel.writeString(id)
        parcel.writeString(subject)
    }

    companion object CREATOR : Parcelable.Creator<Topic> {
        override fun createFromParcel(parcel: Parcel): Topic {
            // Any nonzero int reads back as true. The named arguments are still evaluated in
            // source order, so these reads must stay in write order.
            return Topic(
                del = parcel.readInt() != 0,
                dynamicId = parcel.readString()!!,
                id = parcel.readString()!!,
                subject = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Topic?> {
            return arrayOfNulls(size)
        }
    }
}
