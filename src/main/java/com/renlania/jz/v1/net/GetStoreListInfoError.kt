/*
 * Error consumer for the store-list request: each Throwable is mapped by HttpUtils.handleThrowable
 * and passed to the listener's onError.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

class GetStoreListInfoError(listener: OnResponseListener<*>) : Consumer<Throwable> {
    private var listener: OnResponseListener<*>? = null
    init {
        this.listener = listener
    }
    override fun accept(e: Throwable) {
        listener?.onError(HttpUtils.handleThrowable(e))
    }
}
