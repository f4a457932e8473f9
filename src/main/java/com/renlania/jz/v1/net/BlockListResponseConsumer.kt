/*
 * Routes a BaseResponse carrying a BlockListBean to the listener by its code. Code 0 passes data
 * and msg to onSuccess, and any other code passes only msg to onError.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.BlockListBean

import io.reactivex.functions.Consumer

internal class BlockListResponseConsumer(private val listener: OnResponseListener<BlockListBean>) : Consumer<BaseResponse<BlockListBean>> {

    @Throws(Exception::class)
    override fun accept(response: BaseResponse<BlockListBean>) {
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }

}
