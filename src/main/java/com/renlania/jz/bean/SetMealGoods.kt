/*
 * Holds one goods entry of a set meal, linking goods and set meal IDs with a quantity, parsed by
 * Gson from matching JSON keys.
 */
package com.renlania.jz.bean

import com.google.gson.annotations.SerializedName

data class SetMealGoods(
    @SerializedName("goodsId") val goodsId: String,
    @SerializedName("goodsName") val goodsName: String,
    @SerializedName("number") val number: Int,
    @SerializedName("setMealGoodsId") val setMealGoodsId: String,
    @SerializedName("setMealId") val setMealId: String
)
