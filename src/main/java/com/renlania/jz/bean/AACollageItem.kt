package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * AA 拼单 item bean
 */
@Parcelize
data class AACollageItem(
    val endTime: Long = 0,
    val collageType: Int = 0,
    val headPortrait: String,
    val number: Int,
    val perCapitaConsumption: Double,
    val roomNo: String,
    val seatCapacity: Int,
    val seatCode: String,
    val storeId: String,
    val storeLocation: Int,
    val storeLogo: String,
    val storeName: String,
    val roomName: String,
    var presetDate: String = "",
    val userIds: String = "",
    val isBrand: Int = 0,
) : Parcelable
