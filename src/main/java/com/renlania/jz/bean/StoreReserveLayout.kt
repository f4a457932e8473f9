/*
 * Holds a store's seat-reservation layout and passes it between Android components as a
 * Parcelable; it is also marked Serializable. writeToParcel writes numbers, strings and nested
 * lists in a fixed order. The Parcel constructor, reached through CREATOR.createFromParcel, reads
 * them back in that exact order, so the two sides must be changed together. Nested StoreSeat,
 * StoreSeatFloorDTOS and StoreSceneItem elements are written and rebuilt through their own
 * Parcelable code.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The fields with defaults start as empty lists or strings, so an instance can be built without
 * them, but the Parcel constructor still supplies all thirteen values positionally.
 */
data class StoreReserveLayout(
    val layoutPicture: String, //平面图图片
    val minPrice: Double,
    val perCapitaConsumption: Double,
    val storeId: String,
    val storeLocation:Int,
    val storeSeatList: List<StoreSeat>, //所有座位
    val tableReservationNotes: String,//预定须知
    val storeSeatFloorDTOS: List<StoreSeatFloorDTOS> = arrayListOf(),
    val storeFieldsDTOS: List<StoreSceneItem> = arrayListOf(),
    // 预定须知
    val orderHint: String = "",
    // 预定须知
    val orderHintSecond: String = "",
    // 预定须知 背景颜色，其实就是文字颜色
    val orderHintColors:ArrayList<String> = arrayListOf(),
    // 预选就餐人数
    val numberOfPeoples:ArrayList<String> = arrayListOf(),
) : Serializable,Parcelable {
    // Lists are read as a count followed by the elements, matching writeToParcel
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        ArrayList<StoreSeat>().apply { repeat(parcel.readInt()) { add(StoreSeat.CREATOR.createFromParcel(parcel)) } },
        parcel.readString()!!,
        ArrayList<StoreSeatFloorDTOS>().apply { repeat(parcel.readInt()) { add(StoreSeatFloorDTOS.CREATOR.createFromParcel(parcel)) } },
        ArrayList<StoreSceneItem>().apply { repeat(parcel.readInt()) { add(StoreSceneItem.CREATOR.createFromParcel(parcel)) } },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layoutPicture)
        parcel.writeDouble(minPrice)
        parcel.writeDouble(perCapitaConsumption)
        parcel.writeString(storeId)
        parcel.writeInt(storeLocation)
        // Each nested list is preceded by its size: for two seats the parcel holds 2 and then both
        // seats' fields, and the reader calls createFromParcel exactly twice.
        parcel.writeInt(storeSeatList.size)
        for (seat in storeSeatList) {
            seat.writeToParcel(parcel, 0)
        }
        // tableReservationNotes sits between the seat list and the floor list, matching its place
        // in the reading constructor; moving it on one side only would shift every later read.
        parcel.writeString(tableReservationNotes)
        parcel.writeInt(storeSeatFloorDTOS.size)
        for (floor in storeSeatFloorDTOS) {
            floor.writeToParcel(parcel, 0)
        }
        parcel.writeInt(storeFieldsDTOS.size)
        for (item in storeFieldsDTOS) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeString(orderHint)
        parcel.writeString(orderHintSecond)
        // String lists use writeStringList, which pairs with createStringArrayList on the reading
        // side, so they need no manually written count.
        parcel.writeStringList(orderHintColors)
        parcel.writeStringList(numberOfPeoples)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for the name CREATOR when it rebuilds instances; createFromParcel simply
     * delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<StoreReserveLayout> {
        override fun createFromParcel(parcel: Parcel): StoreReserveLayout {
            return StoreReserveLayout(parcel)
        }

        override fun newArray(size: Int): Array<StoreReserveLayout?> {
            return arrayOfNulls(size)
        }
    }

}
