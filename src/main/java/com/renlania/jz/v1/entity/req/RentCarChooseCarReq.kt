package com.renlania.jz.v1.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * **description**  待选车列表的入参
 **/

@Parcelize
data class RentCarChooseCarReq(
    val cityName: String = "",
    val endDate: String = "",
    val endLat: Double =0.0,
    val endLon: Double =0.0,
    val labelId: String = "",
    val pageNo: Int = 0,
    val pageSize: Int = 0,
    val serviceType: Int = 0,
    val startDate: String = "",
    val startLat: Double =0.0,
    val startLon: Double =0.0
):Parcelable
