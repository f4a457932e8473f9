package com.renlania.jz.v1.entity.resp

/** 租赁规则列表实体类 */
data class RentRuleListBean(
    var lastPage: Boolean = false,
    var list: List<RentRuleItem> = listOf(),
    var total: Int = 0,
    var totalPage: Int = 0
)
