package com.renlania.jz.base

import android.os.Bundle

import com.renlania.jz.httpUtils.rxbus.MBusHelper

abstract class BaseOrderPayActivity : BaseActivity() {

    companion object {
        // Bus code 14 closes the order pay screens after a successful payment
        @JvmStatic
        fun paySuccessBack() {
            MBusHelper.post(MBusHelper.ORDER_PAY_SUCCESS)
        }
    }

    /**
     * Every subclass closes itself when code 14 arrives; all codes still reach the base handler
     * first.
     */
    override fun onRxCall(code: Int, bundle: Bundle?) {
        super.onRxCall(code, bundle)
        if (code == MBusHelper.ORDER_PAY_SUCCESS) {
            back()
        }
    }
}
