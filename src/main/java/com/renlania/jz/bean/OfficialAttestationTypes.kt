package com.renlania.jz.bean

import com.google.gson.annotations.SerializedName

/**
 * 官方认证类型bean
 */
data class OfficialAttestationTypes(
    @SerializedName("conditionsApply")
    val conditionsApply: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("typeName")
    val typeName: String
)
