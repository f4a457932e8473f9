/*
 * Error consumer for the secret-phone request: a stream Throwable is mapped by
 * HttpUtils.handleThrowable and passed to onError.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

class GetSecretPhoneError(listener: OnResponseListener<*>) : Consumer<Throwable> {
    private var listener: OnResponseListener<*>? = null
    init {
        this.listener = listener
    }
    override fun accept(e: Throwable) {
        listener?.onError(HttpUtils.handleThrowable(e))
    }
}
