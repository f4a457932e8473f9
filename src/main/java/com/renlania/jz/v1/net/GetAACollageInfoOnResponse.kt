/*
 * Sorts an AACollageList response into three outcomes. Code 0 goes to onSuccess with data and msg.
 * Code 700 calls only onTokenRefresh. Every other code goes to onError with msg.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.bean.AACollageList
import com.renlania.jz.v1.base.BaseResponse
import io.reactivex.functions.Consumer

class GetAACollageInfoOnResponse(private val listener: OnResponseListener<AACollageList>) : Consumer<BaseResponse<AACollageList>> {
    override fun accept(response: BaseResponse<AACollageList>) {
        when (response.code) {
            0 -> {
                listener.onSuccess(response.data, response.msg)
            }
            // 700 asks for a token refresh
            700 -> {
                // For code 700 neither onSuccess nor onError is called. The listener gets no msg
                // in this case.
                listener.onTokenRefresh()
            }
            else -> {
                // For example, code 1 ends here, and the listener gets msg only.
                listener.onError(response.msg)
            }
        }
    }
}
