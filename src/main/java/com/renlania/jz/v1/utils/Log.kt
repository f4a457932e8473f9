/*
 * Static d and e methods take any message object and output nothing.
 */
package com.renlania.jz.v1.utils

object Log {

    private const val TAG = "logger"

    @JvmStatic
    fun d(msg: Any) {
    }

    @JvmStatic
    fun e(msg: Any) {
    }
}
