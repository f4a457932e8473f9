/*
 * Holds one page of dynamic-list results parsed by Gson, with its items and paging totals.
 */
package com.renlania.jz.bean

import com.google.gson.annotations.SerializedName

data class FindDynamicState(
    @SerializedName("lastPage")
    val lastPage: Boolean,
    @SerializedName("list")
    val list: List<ListDynamicData>,
    @SerializedName("total")
    val total: Int,
    @SerializedName("totalPage")
    val totalPage: Int
)
