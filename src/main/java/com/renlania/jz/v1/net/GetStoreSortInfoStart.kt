/*
 * Subscribe-time consumer for the store-sort request: it ignores the Disposable RxJava passes on
 * subscription and only calls onStart.
 */
package com.renlania.jz.v1.net

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GetStoreSortInfoStart(listener: OnResponseListener<*>) : Consumer<Disposable>{
    private var listener: OnResponseListener<*>? = null
    init {
        this.listener = listener
    }
    override fun accept(t: Disposable?) {
        listener?.onStart()
    }
}
