/*
 * A mutable set of year, date, week, hour and minute strings that can be passed through a Parcel.
 * writeToParcel writes the five fields in a fixed order, and Creator reads them back in that same
 * order.
 */
package com.renlania.jz.v1.widget.carwheel

import android.os.Parcel
import android.os.Parcelable

data class WheelItem(
    var year: String = "",
    var date: String = "",
    var week: String = "",
    var hour: String = "",
    var minute: String = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WheelItem> = Creator()
    }

    class Creator : Parcelable.Creator<WheelItem> {
        override fun createFromParcel(parcel: Parcel): WheelItem {
            // These reads must match the order used in writeToParcel, and each !! throws if the
            // parcel holds a null string.
            return WheelItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WheelItem?> {
            return  arrayOfNulls<WheelItem?>(size);
        }
    }
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(year);
        parcel.writeString(date);
        parcel.writeString(week);
        parcel.writeString(hour);
        parcel.writeString(minute);

    }
}
