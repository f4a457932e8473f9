/*
 * Groups Goods entries under a number, type and type name, usable as Parcelable or Serializable.
 */
package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class Good(val goodsList: List<Goods>,
     val number: Int = 0,
     val type: Int = 0,
     val typeName: String = "") : Parcelable, Serializable
