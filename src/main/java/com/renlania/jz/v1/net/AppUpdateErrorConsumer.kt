/*
 * Reports any RxJava stream error to the listener's onError, as text built by
 * HttpUtils.handleThrowable.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

class AppUpdateErrorConsumer<T>(private val listener: OnResponseListener<Any?>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // 网络请求错误
        listener.onError(HttpUtils.handleThrowable(throwable))
    }

}
