/*
 * Holds one coupon's data plus two selection flags, and lets it be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back positionally in that same order. Reordering, adding or
 * removing a field in one method without the other would shift every later value. Booleans travel
 * as ints.
 */
package com.renlania.jz.v1.entity.resp

import android.os.Parcel
import android.os.Parcelable

/**
 * Only isCanChose and isSelect are var, so they are the sole state that can change after
 * construction.
 */
data class DiscountItem(

    val category: Int = 0,
    //满xxx元
    val contentMoney: Int = 0,
    val createTime: String = "",
    val details: String = "",
    //减xxx元
    val discountMoney: Int = 0,
    val id: String = "",
    val isUsed: Int = 0,
    val source: Int = 0,
    val storeLogo: String = "",
    val storeName: String = "",
    val useEndTime: String = "",
    val useTime: String? = "",

    var isCanChose: Boolean = false,
    var isSelect: Boolean = false,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DiscountItem> {
        override fun createFromParcel(parcel: Parcel): DiscountItem {
            // Non-null strings are asserted with !!, so a null in those positions throws, while
            // useTime alone may come back null.
            return DiscountItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DiscountItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category)
        parcel.writeInt(contentMoney)
        parcel.writeString(createTime)
        parcel.writeString(details)
        parcel.writeInt(discountMoney)
        parcel.writeString(id)
        parcel.writeInt(isUsed)
        parcel.writeInt(source)
        parcel.writeString(storeLogo)
        parcel.writeString(storeName)
        parcel.writeString(useEndTime)
        parcel.writeString(useTime)
        // Written as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt( if(isCanChose) 1 else 0 )
        parcel.writeInt( if(isSelect) 1  else 0)
    }
}
