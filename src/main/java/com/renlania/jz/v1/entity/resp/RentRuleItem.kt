package com.renlania.jz.v1.entity.resp

/** 租赁规则实体类 */
data class RentRuleItem(
    var apply: Int = 0,
    var id: String = "",
    var ruleDetails: String = "",
    var ruleIcon: String = "",
    var ruleType: String = "",
    var serviceId: Int = 0,
    var serviceName: String = ""
)
