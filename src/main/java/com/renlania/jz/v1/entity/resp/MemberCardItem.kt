/*
 * Describes a member card offer from a store. @Parcelize generates the Parcelable code, so an
 * instance can be put in a Bundle or Intent.
 */
package com.renlania.jz.v1.entity.resp

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so the no-argument form gives empty strings, zero prices and type
 * 0.
 */
@Parcelize
class  MemberCardItem(
        val havePoints: String="",
        val id: String="",
        val storeId: String="",
        val listPicture: String="",
        val storeName: String="",
        val name: String="",
        val originalPrice: Double=0.0,
        val presentPrice: Double=0.0,
        val synopsis: String="",
        val logo: String="",
        val type: Int=0
):Parcelable
