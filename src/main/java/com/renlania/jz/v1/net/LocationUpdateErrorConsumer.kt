/*
 * Passes any RxJava stream error to the listener's onError, turned into text by
 * HttpUtils.handleThrowable.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

class LocationUpdateErrorConsumer<T>(private val listener: OnResponseListener<Any?>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // 网络请求错误
        listener.onError(HttpUtils.handleThrowable(throwable))
    }

}
