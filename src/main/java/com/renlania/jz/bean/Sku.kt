/*
 * Holds one sellable variant of a goods item, with its identifiers, quantity, three price values
 * and two further integer fields. It can travel between Android components through a Parcel or
 * through Java serialization.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * All properties have defaults, so Sku() gives an empty instance; number is the only mutable
 * field, so it alone can change after construction.
 */
data class Sku(
    val goodsId: String="",
    var number: Int=0,
    val originalPrice: Double=0.0,
    val presentPrice: Double = 0.0,
    val statisticalPrice: Double = 0.0,
    val skuCode: String ="",
    val skuId: String="",
    val specName: String="",
    val storeId: String="",
    val sellOut: Int=0,
    val necessaryNum: Int = 0
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in constructor order, and createFromParcel reads them back in the same
     * sequence, so adding or reordering a field means updating both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsId)
        parcel.writeInt(number)
        parcel.writeDouble(originalPrice)
        parcel.writeDouble(presentPrice)
        parcel.writeDouble(statisticalPrice)
        parcel.writeString(skuCode)
        parcel.writeString(skuId)
        parcel.writeString(specName)
        parcel.writeString(storeId)
        parcel.writeInt(sellOut)
        parcel.writeInt(necessaryNum)
    }

    companion object CREATOR : Parcelable.Creator<Sku> {
        override fun createFromParcel(parcel: Parcel): Sku {
            return Sku(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Sku?> {
            return arrayOfNulls(size)
        }
    }
}
