/*
 * Describes a store with its ad image URLs, goods list, profile strings, discount value and a user
 * collection flag, and flattens it to a Parcel or to Java serialization. Goods are written as a
 * count followed by each item, and the reader rebuilds them through Good's own Parcelable creator
 * before reading the trailing scalar fields.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class StoreGoods(
    val adUrl: List<String>,
    val goods: List<Good>,
    val logo: String="",
    val name: String="",
    val storeId: String="",
    val synopsis: String ="",
    val discounts: Int=0,
    var userCollectionFlag:Boolean=false,
    var necessaryPrice: Double = 0.0
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(adUrl)
        // The size prefix tells createFromParcel how many Good records to read; without it the
        // reader could not tell where the list ends and logo begins.
        parcel.writeInt(goods.size)
        goods.forEach {
            it.writeToParcel(parcel,0)
        }
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeString(storeId)
        parcel.writeString(synopsis)
        parcel.writeInt(discounts)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (userCollectionFlag)1 else 0)
        parcel.writeDouble(necessaryPrice)
    }

    companion object CREATOR : Parcelable.Creator<StoreGoods> {
        override fun createFromParcel(parcel: Parcel): StoreGoods {
            val adUrl = parcel.createStringArrayList()!!
            val goodsCount = parcel.readInt()
            val goods = ArrayList<Good>(goodsCount)
            repeat(goodsCount) {
                // Good is @Parcelize, so its generated CREATOR is only reachable as a Java field.
                @Suppress("UNCHECKED_CAST")
                goods.add((Good::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Good>).createFromParcel(parcel))
            }

            return StoreGoods(
               adUrl,goods, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                parcel.readInt()!=0,parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<StoreGoods?> {
            return arrayOfNulls(size)
        }
    }
}
