/*
 * Calls the listener's onStart whenever it is given a Disposable. The Disposable itself is neither
 * stored nor disposed here.
 */
package com.renlania.jz.v1.net

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * @Description:  开始请求
 */
internal class MusicDayStartConsumer(private val listener: OnResponseListener<*>) : Consumer<Disposable> {

    @Throws(Exception::class)
    override fun accept(disposable: Disposable) {
        listener.onStart()
    }
}
