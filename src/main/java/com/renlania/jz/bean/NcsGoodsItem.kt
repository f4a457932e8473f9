/*
 * Parcelable record of one purchased goods entry: its id, name and quantity.
 */
package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NcsGoodsItem(
    val goodsId: String = "",//商品Id
    val goodsName: String = "",//商品名称
    val number: Int = 0//购买数量
) : Parcelable
