/*
 * Image size, dimensions and URL, made Parcelable by hand so it can pass between Android
 * components.
 */
package com.renlania.jz.v1.entity.resp

import android.os.Parcel
import android.os.Parcelable

data class ImageDownInfo(
    val fileSize: Int = 0,
    val imageHeight: Int = 0,
    val imageWidth: Int = 0,
    val url: String = ""
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in declaration order; createFromParcel must read them back in exactly this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fileSize)
        parcel.writeInt(imageHeight)
        parcel.writeInt(imageWidth)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<ImageDownInfo> {
        override fun createFromParcel(parcel: Parcel): ImageDownInfo {
            // Reads the ints by position as fileSize, imageHeight, imageWidth; a null url string
            // throws.
            return ImageDownInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ImageDownInfo?> {
            return arrayOfNulls(size)
        }
    }
}
