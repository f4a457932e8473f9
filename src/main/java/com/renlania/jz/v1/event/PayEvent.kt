/*
 * Data event that carries a payment result code of 1, 0 or -1.
 */
package com.renlania.jz.v1.event

/**
 * 描述 ：  支付状态事件
 */
data class PayEvent(val code:Int) {
    companion object {
        const val PAY_SUCCESS = 1
        const val PAY_CANCEL = 0
        const val PAY_ERROR = -1
    }
}
