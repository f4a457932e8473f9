/*
 * Subscribe-time consumer for the secret-phone request: RxJava hands it the Disposable on
 * subscription, and it only calls the listener's onStart.
 */
package com.renlania.jz.v1.net

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GetSecretPhoneStart(listener: OnResponseListener<*>) : Consumer<Disposable>{
    private var listener: OnResponseListener<*>? = null
    init {
        this.listener = listener
    }
    override fun accept(t: Disposable?) {
        listener?.onStart()
    }
}
