/*
 * Converts a thrown error into a message with HttpUtils.handleThrowable and hands it to onError,
 * for a listener of any result type.
 */
package com.renlania.jz.v1.net

import io.reactivex.functions.Consumer

/**
 * @Description:  请求错误处理
 */
internal class MusicDayErrorConsumer(private val listener: OnResponseListener<*>) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        listener.onError(HttpUtils.handleThrowable(e))
    }
}
