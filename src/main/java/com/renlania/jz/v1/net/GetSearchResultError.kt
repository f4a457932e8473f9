/*
 * Error consumer for the search-result request: any Throwable from the stream goes through
 * HttpUtils.handleThrowable, and the result is passed to the listener's onError.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

class GetSearchResultError(listener: OnResponseListener<*>) : Consumer<Throwable> {
    private var listener: OnResponseListener<*>? = null
    init {
        this.listener = listener
    }
    override fun accept(e: Throwable) {
        listener?.onError(HttpUtils.handleThrowable(e))
    }
}
