/*
 * Describes one product with its prices, SKU list and chosen SKU. Only number and selectSpec are
 * var, so holders can change the quantity and selected spec in place while all other fields stay
 * fixed.
 */
package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class Goods(
    val category: Int = 0,
    val goodsId: String = "",
    val goodsSort: Int = 0,
    val listPicture: String = "",
    val name: String = "",
    var number: Int = 0,
    val originalPrice: Double = 0.0,
    val presentPrice: Double = 0.0,
    val skuList: List<Sku>,
    val storeId: String = "",
    val synopsis: String = "",
    val type: Int = 0,
    val isFold: Int = 0,
    val statisticalPrice: Double,
    val putAway: Int = 0,
    var selectSpec: Sku
) : Parcelable, Serializable
