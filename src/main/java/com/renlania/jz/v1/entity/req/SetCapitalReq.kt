package com.renlania.jz.v1.entity.req

/**
 * **description**  设置资金密码2,修改资金密码
 **/

data class SetCapitalReq(var capitalPassword: String = "", var phone: String = "")
