/*
 * Carries one rental request between screens as a Parcelable: start, end and booking times as
 * WheelItems, pick-up and return places, a time string and an isRent flag. The nested objects are
 * written straight into the same parcel, one after another, so reading works only in the exact
 * order of writing.
 */
package com.renlania.jz.v1.ui.rentcar.entity

import android.os.Parcel
import android.os.Parcelable

import com.renlania.jz.v1.widget.carwheel.WheelItem

data class RentTimeLocationBean(
    var startTime:WheelItem,
    var endTime:WheelItem,
    var bookTime:WheelItem,
    var startLocation: RentLocationBean,
    var endLocation: RentLocationBean,
    var lastTime:String,
    val isRent:Boolean=true
):Parcelable{
    override fun describeContents(): Int =0
    /**
     * Each nested object writes its own fields inline, so the parcel holds three WheelItems, then
     * two locations, then the string and the flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        startTime.writeToParcel(parcel,0)
        endTime.writeToParcel(parcel,0)
        bookTime.writeToParcel(parcel,0)
        startLocation.writeToParcel(parcel,0)
        endLocation.writeToParcel(parcel,0)
        parcel.writeString(lastTime)
        // The flag goes in as 1 or 0, and the reader turns any nonzero value back into true.
        parcel.writeInt(if (isRent) 1 else 0)
    }
    companion object CREATOR : Parcelable.Creator<RentTimeLocationBean> {
        override fun createFromParcel(parcel: Parcel): RentTimeLocationBean {
            // The CREATOR calls follow the write order, and each one reads only its own fields so
            // the next read starts in the right place.
            return RentTimeLocationBean(
                WheelItem.CREATOR.createFromParcel(parcel),
                WheelItem.CREATOR.createFromParcel(parcel),
                WheelItem.CREATOR.createFromParcel(parcel),
                RentLocationBean.CREATOR.createFromParcel(parcel),
                RentLocationBean.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<RentTimeLocationBean?> {
            return arrayOfNulls(size)
        }
    }
}
