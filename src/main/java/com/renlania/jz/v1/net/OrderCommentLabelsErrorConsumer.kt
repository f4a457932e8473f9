/*
 * Maps a Throwable to a message through HttpUtils.handleThrowable and forwards that message to the
 * listener's onError.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

internal class OrderCommentLabelsErrorConsumer(private val listener: OnResponseListener<*>) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        listener.onError(HttpUtils.handleThrowable(e))
    }
}
