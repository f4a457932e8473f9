package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 包房预订时间和具体场地
 */
@Parcelize
data class RoomTimeSceneItem(
    var field: Int = 0,
    var isSelected: Int = 0,
    var name: String = "",
    var timeSlot: String = ""
) : Parcelable
