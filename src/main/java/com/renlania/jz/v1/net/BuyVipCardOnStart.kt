/*
 * Ignores the Disposable it gets, which may be null, and only calls the listener's onStart.
 */
package com.renlania.jz.v1.net

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BuyVipCardOnStart(private val listener: OnResponseListener<*>) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        listener.onStart()
    }
}
