/*
 * Parcelable name and type pair; defaults are an empty name and type 0.
 */
package com.renlania.jz.v1.entity.resp

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchTypeResBeanItem(
    val name: String = "",
    val type: Int = 0
) : Parcelable
