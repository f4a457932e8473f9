/*
 * Converts a thrown error with HttpUtils.handleThrowable and passes the result to the listener's
 * onError.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

class ApplyWineOrderOnError(private val listener: OnResponseListener<*>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        listener.onError(HttpUtils.handleThrowable(t))
    }
}
