package com.renlania.jz.v1.entity.req

/**
 * 补充支付
 *
 * @property payWay | 支付方式（0-余额，1-支付宝，2-微信） | Int
 * @property deviceType | 1-APP,2-wap | Int
 * @property payAmount | 实际支付金额 | Double
 * @property orderNo | 主订单编号 | String
 * @property capitalPassword | 资金密码 | String
 * @constructor Create empty Append pay req
 */
data class AppendPayReq(
    var capitalPassword: String = "",
    var deviceType: Int = 0,
    var orderNo: String = "",
    var payAmount: Double = 0.0,
    var payWay: Int = 0,
    val orderSource: Int = 0, // 0：正常下单， 3：app快捷
)
