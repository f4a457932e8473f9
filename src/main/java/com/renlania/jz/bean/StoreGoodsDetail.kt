/*
 * Holds one store goods record that Gson fills from JSON, each property tied to its JSON key by
 * @SerializedName, so a property can be renamed in Kotlin without changing the wire format. Prices
 * arrive as Double, flag-like fields such as isFold and recommendStatus as Int codes, and nested
 * set-meal items and SKUs as lists.
 */
package com.renlania.jz.bean

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover all 23 constructor properties, with the two
 * lists compared through their own equals.
 */
data class StoreGoodsDetail(
    @SerializedName("area")
    val area: String,
    @SerializedName("category")
    val category: Int,
    @SerializedName("goodsId")
    val goodsId: String,
    @SerializedName("goodsSort")
    val goodsSort: Int,
    @SerializedName("infoPicture")
    val infoPicture: String,
    @SerializedName("listPicture")
    val listPicture: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("number")
    val number: Int,
    @SerializedName("originalPrice")
    val originalPrice: Double,
    @SerializedName("presentPrice")
    val presentPrice: Double,
    @SerializedName("statisticalPrice")
    val statisticalPrice: Double,
    @SerializedName("isFold")
    val isFold: Int,
    @SerializedName("recommendAdPicture")
    val recommendAdPicture: String,
    @SerializedName("recommendAdStatus")
    val recommendAdStatus: Int,
    @SerializedName("recommendPicture")
    val recommendPicture: String,
    @SerializedName("recommendPictureSort")
    val recommendPictureSort: Int,
    @SerializedName("recommendStatus")
    val recommendStatus: Int,
    @SerializedName("setMealGoodsList")
    val setMealGoodsList: List<SetMealGoods>,
    @SerializedName("skuList")
    val skuList: List<Sku>,
    @SerializedName("storeId")
    val storeId: String,
    @SerializedName("synopsis")
    val synopsis: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("year")
    val year: String
) {
}
