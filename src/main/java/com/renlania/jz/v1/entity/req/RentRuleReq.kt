package com.renlania.jz.v1.entity.req

/**
 * **description**  选车界面，按照ID获取租车示例
 **/

class RentRuleReq (val pageNo: Int, val pageSize: Int, val serviceId: Int)
