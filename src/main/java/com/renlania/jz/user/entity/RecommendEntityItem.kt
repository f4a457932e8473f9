/*
 * Immutable data record for one user entry; isFriend and sex hold Int codes, not Booleans.
 */
package com.renlania.jz.user.entity

data class RecommendEntityItem(
    val age: Int,
    val city: String,
    val del: Boolean,
    val headPortrait: String,
    val id: String,
    val isFriend: Int,
    val name: String,
    val sex: Int,
    val userId: String
)
