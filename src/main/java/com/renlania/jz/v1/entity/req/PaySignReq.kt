/*
 * Payment signing request whose fields default to empty or zero, except totalPeople, which is 1.
 */
package com.renlania.jz.v1.entity.req

data class PaySignReq(
    var capitalPassword:String = "",
    var contactName: String = "",
    var contactTel:String = "",
    var deviceType: Int = 0,
    var ipAddress: String = "",
    var orderNo: String = "",
    var payAmount: String = "",
    var payWay: Int = 0,
    var roomId: String = "",
    var totalPeople:Int = 1,
    var userCouponIds: String = "",
) {
    /**
     * Arguments go positionally to the primary constructor; the rest keep their defaults.
     */
    constructor(payWay: Int, orderNo: String, capitalPassword: String) :
            this(capitalPassword, "", "", 0, "", orderNo, "", payWay)
}
