/*
 * Turns any Throwable into a message with HttpUtils.handleThrowable and reports it to the
 * listener's onError.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

internal class OrderDrinksErrorConsumer(private val listener: OnResponseListener<*>) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        listener.onError(HttpUtils.handleThrowable(e))
    }
}
