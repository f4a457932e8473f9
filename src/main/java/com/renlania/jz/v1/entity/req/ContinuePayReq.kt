package com.renlania.jz.v1.entity.req

/**
 * 继续支付
 *
 * @property outTradeNo | 商户订单号 | String
 * @property payWay | 支付方式（0-余额，1-支付宝，2-微信） | Int
 * @property deviceType | 1-APP,2-wap | Int
 * @property capitalPassword |  资金密码，APP快捷购买需要校验---WEB默认输入密码 | String
 * @constructor Create empty Continue pay req
 */
data class ContinuePayReq(
    var capitalPassword: String = "",
    var deviceType: Int = 0,
    var ipAddress: String = "",
    var outTradeNo: String = "",
    var payWay: Int = 0,
    val orderSource: Int = 0, // 0：正常下单， 3：app快捷
)
