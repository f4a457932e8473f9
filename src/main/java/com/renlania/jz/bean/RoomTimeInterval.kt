package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 包房预订时间区间段
 */
@Parcelize
data class RoomTimeInterval(
    val endTime: String,
    val latestTime: String,
    val minConsumption: Double,
    val perCapitaConsumption: Double,
    val reserveFlag: Boolean,
    val roomId: String,
    val roomTimeId: String,
    val startTime: String,
    val ktvFieldStatus: Int = 0,
    val ktvFieldsDTOS: List<RoomTimeSceneItem> = emptyList()
) : Parcelable
