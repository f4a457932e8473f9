/*
 * Gives the listener the final result of the create-and-sign chain. On success the second argument
 * is the order number held in the shared Ref.ObjectRef, not the server's msg. Any other code sends
 * msg to onError.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.v1.base.BaseResponse
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class CreateOrderAndSignOnResponse(
    private val listener: OnResponseListener<String>,
    private val orderNo: Ref.ObjectRef<String?>) : Consumer<BaseResponse<String>> {
    override fun accept(response: BaseResponse<String>) {
        if(response.code==0){
            // Reads the order number that CreateOrderAndSignPaySign stored in the Ref. If no
            // number was ever stored, element is null and "" is passed.
            listener.onSuccess(response.data, orderNo.element ?: "")
        }else{
            listener.onError(response.msg)
        }
    }
}
