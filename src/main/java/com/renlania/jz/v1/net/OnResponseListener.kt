/*
 * Callback contract for a request: implementers must supply onSuccess and onError, while onStart
 * and onTokenRefresh do nothing by default.
 */
package com.renlania.jz.v1.net

interface OnResponseListener<RESPONSE> {

    /**
     * 请求发起
     */
    fun onStart() {}

    /**
     * 请求成功
     */
    fun onSuccess(data: RESPONSE?, msg :String)

    /**
     * 重新获得Token
     */
    fun onTokenRefresh() {}

    /**
     * 请求失败
     */
    fun onError(error: String)

}
