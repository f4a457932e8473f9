/*
 * Result consumer for the unread-message count. For example, code 0 calls onSuccess(data, msg),
 * 700 calls onTokenRefresh without a message, and 4 calls onError(msg).
 */
package com.renlania.jz.v1.net

import com.renlania.jz.user.entity.UnreadMsgEntity
import com.renlania.jz.v1.base.BaseResponse

import io.reactivex.functions.Consumer

class GetUnReadMsgCountResponse(listener: OnResponseListener<UnreadMsgEntity>) : Consumer<BaseResponse<UnreadMsgEntity>>{
    private var listener: OnResponseListener<UnreadMsgEntity>? = null
    init {
        this.listener = listener
    }
    override fun accept(response: BaseResponse<UnreadMsgEntity>) {
        when (response.code) {
            0 -> listener?.onSuccess(response.data, response.msg)
            700 -> listener?.onTokenRefresh()
            else -> listener?.onError(response.msg)
        }
    }
}
