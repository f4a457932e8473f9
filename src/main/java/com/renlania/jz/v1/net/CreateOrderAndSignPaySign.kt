/*
 * Links order creation to pay signing. Given the create-order response, it builds a PaySignReq
 * from the new order and returns the observable from HttpManager.instance.paySign. If it cannot,
 * it reports onError and returns an empty observable. It also writes the new order number into the
 * Ref.ObjectRef it holds. CreateOrderAndSignOnResponse reads that Ref when built with it, so this
 * apply must run before that consumer's accept for the number to be there.
 */
package com.renlania.jz.v1.net

import com.renlania.jz.bean.CreateOrder
import com.renlania.jz.v1.base.BaseResponse
import com.renlania.jz.v1.entity.req.CreateOrderReq
import com.renlania.jz.v1.entity.req.PaySignReq
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class CreateOrderAndSignPaySign(
    private val orderNo: Ref.ObjectRef<String?>,
    private val request: CreateOrderReq,
    private val payType: Int,
    private val capitalPassword: String,
    private val listener: OnResponseListener<*>) : Function<BaseResponse<CreateOrder>, ObservableSource<out BaseResponse<String>>?> {
    // Turns the created order into a pay-sign request; the order number is kept for the final callback.
    override fun apply(response: BaseResponse<CreateOrder>): ObservableSource<out BaseResponse<String>>? {
        val  req = PaySignReq()
        // This stays null unless the code is 0 and data is present. At the return, null becomes
        // Observable.empty().
        var observable:Observable<BaseResponse<String>>? =null
        if (response.code == 0){
            response.data?.let {
                // The number is stored in the shared Ref before the sign request is sent, so the
                // final success callback can report it.
                orderNo.element = it.orderNo
                req.orderNo= it.orderNo
                req.contactName = request.contactName
                req.contactTel = request.contactTel
                req.payWay = payType
                // The amount to pay comes from the created order, not from the original request.
                req.payAmount = it.orderAmount
                req.deviceType = 0
                req.userCouponIds = request.userCouponIds
                req.capitalPassword = capitalPassword
                observable = HttpManager.instance.paySign(req)
            }
            // With code 0 but null data, the let block above is skipped. The observable stays
            // null, and this line is the only report to the listener.
            if (response.data == null) listener.onError(response.msg)
        }else{
            // A null data with code 0 is reported through onError in the branch above.
            listener.onError(response.msg)
        }
        // An empty observable completes without emitting anything. After an error, no response
        // reaches the consumer downstream, and the listener sees only the onError already sent.
        return observable ?: Observable.empty()
    }
}
