/*
 * Immutable merchant membership-card record that can be created without arguments.
 */
package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MyCardBean(
    val storeId: String = "",//商家ID
    val storeName: String = "",//商家名称
    val logo: String = "",//商家头像
    val vipPicture: String = "",//商家会员卡图片
    val vipPoints: Double = 0.0//商家会员积分点
) : Parcelable
