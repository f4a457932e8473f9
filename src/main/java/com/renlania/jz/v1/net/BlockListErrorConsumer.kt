/*
 * Turns any Throwable into a message with HttpUtils.handleThrowable and reports that message to
 * the listener's onError.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

/**
 * Accepts a listener of any result type, because only onError is ever called here.
 */
internal class BlockListErrorConsumer(private val listener: OnResponseListener<*>) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        listener.onError(HttpUtils.handleThrowable(e))
    }
}
