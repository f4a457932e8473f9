/*
 * Lets a topic list, with its nested Topic entries and a mutable selection flag, be passed through
 * an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so any change to one must be
 * matched in the other.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable

data class TopicList(
    val apply: Int,
    val content: String,
    val dynamicType: String,
    val id: String,
    val list: List<Topic>,
    val picture: String,
    val power: Int,
    var isSelected: Boolean = false
):  Parcelable{
    companion object  {
        @JvmField
        val CREATOR = object :  Parcelable.Creator<TopicList>{
            override fun createFromParcel(parcel: Parcel) =
                TopicList(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    mutableListOf<Topic>().apply {
                        // The count written just before the entries sets how many Topic records to
                        // read. Each record is decoded by Topic.CREATOR from the current parcel
                        // position.
                        repeat(parcel.readInt()) {
                            add(Topic.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<TopicList>(size)
        }
    }



    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(apply)
        parcel.writeString(content)
        parcel.writeString(dynamicType)
        parcel.writeString(id)
        // The size goes first so the reader knows where the list ends and picture begins.
        parcel.writeInt(list.size)
        repeat(list.size) {
            list[it].writeToParcel(parcel, 0)
        }
        parcel.writeString(picture)
        parcel.writeInt(power)
        // The Boolean travels as an int, 1 or 0. The reader takes any nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
