/*
 * Routes a BaseResponse of MusicListBean to the listener by its code, firing exactly one callback.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.MusicListBean

import io.reactivex.functions.Consumer

/**
 * @Description:  每日推荐音乐列表
 */
internal class MusicDayResponseConsumer(private val listener: OnResponseListener<MusicListBean>) : Consumer<BaseResponse<MusicListBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<MusicListBean>) {
        // Only code 0 reaches onSuccess with data and msg; any other code, 700 included, reaches
        // onError with msg alone.
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }
}
