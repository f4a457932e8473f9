/*
 * One page of topic search results, with page flags and counts.
 */
package com.renlania.jz.v1.entity.resp

data class DynamicTopicSearchBean(
    val lastPage: Boolean = false,
    val list: List<DynamicTopicSearchItem> = listOf(),
    val total: Int = 0,
    val totalPage: Int = 0
)
