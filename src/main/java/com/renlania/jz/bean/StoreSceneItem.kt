/*
 * Holds one reservation option entry: a category code, a name, a bookability code, a selection
 * flag and a time slot. It parcels the five fields in declaration order, and CREATOR rebuilds an
 * instance from them through the Parcel constructor.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The properties are var, so option and isSelected can be changed on an existing instance.
 */
data class StoreSceneItem(
    var field: Int = 0,//1 场景 2 就餐时长 3 VIP包间
    var name: String = "",
    var option: Int = 0,//选项 2不可预定 1可预定 0默认
    var isSelected: Int = 0,//选中状态 1选中 0未选中
    var timeSlot: String = ""//时间段
) : Parcelable,Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    /**
     * The order must match the Parcel constructor (int, string, int, int, string); swapping any
     * two writes would make the reader misread the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(field)
        parcel.writeString(name)
        parcel.writeInt(option)
        parcel.writeInt(isSelected)
        parcel.writeString(timeSlot)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreSceneItem> {
        override fun createFromParcel(parcel: Parcel): StoreSceneItem {
            return StoreSceneItem(parcel)
        }

        override fun newArray(size: Int): Array<StoreSceneItem?> {
            return arrayOfNulls(size)
        }
    }
}
