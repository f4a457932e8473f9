/*
 * Delivers a HomeActivityBean response. Code 0 passes data and msg to onSuccess. Any other code
 * passes msg to onError, and code 700 is not treated separately here.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.resp.HomeActivityBean
import io.reactivex.functions.Consumer

class GetActivityListOnResponse(private val listener: OnResponseListener<HomeActivityBean>) : Consumer<BaseResponse<HomeActivityBean>> {
    override fun accept(response: BaseResponse<HomeActivityBean>) {
        if (response.code == 0) {
            listener.onSuccess(response.data, response.msg)
        } else {
            listener.onError(response.msg)
        }
    }
}
