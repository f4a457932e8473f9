/*
 * Immutable holder for a user's level, rank and wealth data, where every field defaults to empty
 * or zero.
 */
package com.renlania.jz.user.entity

data class UserLevelBean(
    val explainsContent: String = "",
    val headPortrait: String = "",
    val id: String = "",
    val levelRate: Int = 0,
    val name: String = "",
    val nextRank: Int = 0,
    val nextValue: Int = 0,
    val rankDTOList: List<RankDTO> = listOf(),
    val rankRate: Int = 0,
    val wealthValue: String = ""
)
