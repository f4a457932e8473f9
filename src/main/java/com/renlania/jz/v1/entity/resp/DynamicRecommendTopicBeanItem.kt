/*
 * One recommended entry; every field has a default, so absent values become zero or empty.
 */
package com.renlania.jz.v1.entity.resp

data class DynamicRecommendTopicBeanItem(
    val apply: Int = 0,
    val content: String = "",
    val dynamicType: String = "",
    val id: String = "",
    val list: List<TopicBean> = listOf(),
    val picture: String = "",
    val power: Int = 0
)
