/*
 * Only logs an error's message and never notifies a listener.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.utils.Log
import io.reactivex.functions.Consumer

object CreateOrderAndSignLogError : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // A null message is logged as the text "null", because toString on a null reference
        // returns that.
        Log.d(t.message.toString())
    }
}
