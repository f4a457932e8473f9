/*
 * Delivers a FollowStatusEntity response to the listener. Code 0 passes data and msg to onSuccess.
 * Every other code passes only msg to onError, and it does not check for token refresh.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.im.entity.FollowStatusEntity
import com.renlania.jz.v1.base.BaseResponse
import io.reactivex.functions.Consumer

class FocusOtherOnResponse(private val listener: OnResponseListener<FollowStatusEntity>) : Consumer<BaseResponse<FollowStatusEntity>> {
    override fun accept(response: BaseResponse<FollowStatusEntity>) {
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }
}
